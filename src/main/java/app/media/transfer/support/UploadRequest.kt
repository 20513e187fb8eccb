package app.media.transfer.support

import com.talrorel.core.impl.transfer.upload.LDUploadFileType
import java.io.File

/**
 * 单个文件的上传请求（TransferExecutor 建任务与执行上传的输入）。
 */
data class UploadRequest(
    val file: File,
    val fileType: LDUploadFileType,
    val mimeType: String?,
    val fileName: String,
    val extHint: String?,
    val encrypted: Boolean
)
