package app.media.transfer

import java.io.File

/**
 * @description 远端原文下载结果，承载本地目标文件与最终 mime 类型
 */
data class DownloadResult(
    val file: File,
    val mimeType: String?
)
