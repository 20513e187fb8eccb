package app.media.transfer.support

import app.media.transfer.MediaUploadBundle
import app.media.transfer.PreparedMediaBundle
import app.media.transfer.UploadResult
import java.io.File

/**
 * 媒体上传的计量与结果组装。
 */
internal object MediaBundleSupport {
    /** 加密载荷多出的字节数。 */
    private const val ENCRYPTED_EXTRA_BYTES = 10L

    /**
     * 文件的上传字节数；加密时多计 10 字节。
     */
    fun uploadSize(file: File, encrypted: Boolean): Long =
        file.length().coerceAtLeast(0L) + if (encrypted) ENCRYPTED_EXTRA_BYTES else 0L

    /**
     * 由上传结果、解析出的 URL 与准备好的媒体组装结果；mainUrl 作为缩略图 URL，大小取调用方给定的值。
     */
    fun buildBundle(
        result: UploadResult,
        urls: MediaUrls,
        prepared: PreparedMediaBundle,
        fallbackSize: Long
    ): MediaUploadBundle = MediaUploadBundle(
        remoteUrl = result.remoteUrl,
        baseUrl = result.baseUrl,
        thumbUrl = urls.mainUrl,
        uploadProviderType = result.uploadProviderType,
        uploadObjectKey = result.uploadObjectKey,
        fullUrl = result.fullUrl,
        mimeType = result.mimeType ?: prepared.primary.mimeType,
        sizeBytes = fallbackSize,
        width = prepared.width,
        height = prepared.height
    )
}
