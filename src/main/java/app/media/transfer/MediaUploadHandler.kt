/*
 * Suspending upload of a prepared bundle, reporting two Long progress values.
 */
package app.media.transfer

/**
 * 媒体上传处理器接口。
 */
interface MediaUploadHandler : Uploader {

    suspend fun upload(
        taskKey: String,
        prepared: PreparedMediaBundle,
        onProgress: (Long, Long) -> Unit
    ): MediaUploadBundle
}
