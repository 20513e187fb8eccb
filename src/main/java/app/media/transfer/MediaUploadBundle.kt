package app.media.transfer

import com.talrorel.core.impl.transfer.upload.LDUploadProviderType

/**
 * @description 媒体文件的远程信息结果数据
 */
data class MediaUploadBundle internal constructor(
    val remoteUrl: String?,
    val baseUrl: String?,
    val thumbUrl: String?,
    val uploadProviderType: LDUploadProviderType?,
    val uploadObjectKey: String?,
    val fullUrl: String?,
    val mimeType: String?,
    val sizeBytes: Long?,
    val width: Int?,
    val height: Int?
)
