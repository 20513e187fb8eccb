/*
 * Immutable video compression settings; by default compression is enabled at medium quality, with
 * width, height and bitrate left null.
 */
package app.compress

import com.talrorel.core.impl.media.LDVideoQuality

/**
 * minBytesToCompress defaults to 2 × 1024 × 1024 = 2097152 bytes.
 */
data class LDVideoCompressOptions(
    val enabled: Boolean = true,
    val quality: LDVideoQuality = LDVideoQuality.MEDIUM,
    val minBytesToCompress: Long = 2L * 1024L * 1024L,
    val keepOriginalResolution: Boolean = false,
    val bitrateMbps: Int? = null,
    val disableAudio: Boolean = false,
    val width: Double? = null,
    val height: Double? = null,
    val minBitrateCheckEnabled: Boolean = true

)
