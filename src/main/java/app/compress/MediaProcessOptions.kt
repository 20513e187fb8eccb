package app.compress

import com.talrorel.core.impl.storage.LDManagedFileScope

/**
 * Original and compressed files both default to Cache scope; fallback to the original defaults on.
 */
data class MediaProcessOptions(
    val image: CompressOptions = CompressOptions(),
    val video: VideoCompressOptions = VideoCompressOptions(),
    val originalScope: LDManagedFileScope = LDManagedFileScope.Cache,
    val compressedScope: LDManagedFileScope = LDManagedFileScope.Cache,
    val fallbackToOriginalWhenCompressionFails: Boolean = true,
)
