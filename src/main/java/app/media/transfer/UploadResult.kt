package app.media.transfer

import com.talrorel.core.impl.transfer.upload.LDUploadProviderType

/**
 * 上传结果（Uploader 的输出）。
 */
data class UploadResult(
    val remoteUrl: String?,
    val baseUrl: String?,
    val uploadProviderType: LDUploadProviderType?,
    val uploadObjectKey: String?,
    val fullUrl: String?,
    val mimeType: String?,
    val sizeBytes: Long?
)
