/*
 * Immutable settings with defaults: 2 MiB (2 * 1024 * 1024) byte limits, quality 82, 1920-pixel
 * width and height bounds, and JPEG output.
 */
package app.compress

import android.graphics.Bitmap

data class CompressOptions(
    val enabled: Boolean = true,
    val minBytesToCompress: Long = 2 * 1024 * 1024,
    val quality: Int = 82,
    val maxWidth: Int = 1920,
    val maxHeight: Int = 1920,
    val maxBytes: Long = 2 * 1024 * 1024,
    val skipGif: Boolean = true,
    val outputFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
)
