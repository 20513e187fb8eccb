package app.media.transfer

import java.io.File

/**
 * 上传载荷（Uploader 的输入）。
 */
data class UploadPayload(
    val file: File,
    val mimeType: String?,
    val fileName: String,
    val encrypted: Boolean
)
