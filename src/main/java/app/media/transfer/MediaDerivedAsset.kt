package app.media.transfer

import com.talrorel.core.impl.transfer.LDMediaDerivedAssetKind
import java.io.File

/**
 * @description 媒体衍生文件
 */
data class MediaDerivedAsset internal constructor(
    val kind: LDMediaDerivedAssetKind,
    val file: File,
    val mimeType: String?,
    val fileName: String
)
