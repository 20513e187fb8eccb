/*
 * Groups image and video compression settings, the scopes for original and compressed files (both
 * CACHE by default), and a fallback-to-original flag that defaults to true.
 */
package app.compress

import app.compress.LDVideoCompressOptions as VideoCompressOptions
import com.talrorel.core.impl.storage.LDManagedFileScope

data class MediaProcessOptions(
    val image: CompressOptions = CompressOptions(),
    val video: VideoCompressOptions = VideoCompressOptions(),
    val originalScope: LDManagedFileScope = LDManagedFileScope.CACHE,
    val compressedScope: LDManagedFileScope = LDManagedFileScope.CACHE,
    val fallbackToOriginalWhenCompressionFails: Boolean = true,
)
