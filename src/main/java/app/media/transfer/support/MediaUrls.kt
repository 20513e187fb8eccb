package app.media.transfer.support

/**
 * 上传后解析出的主 URL 与预览 URL。
 */
data class MediaUrls(
    val mainUrl: String?,
    val previewUrl: String?
)
