/*
 * Picks an image, video or file URL type from a MIME type and passes the raw URL and scene to
 * MediaUrlResolver.
 */
package shared.media.url

import app.compress.MediaUrlResolver
import com.talrorel.core.impl.media.LDMediaUrlScene
import com.talrorel.core.impl.media.LDMediaUrlType
import com.talrorel.core.impl.transfer.LDTransferTaskType

/**
 * 传输快照的 URL 解析。
 */
object SnapshotUrlResolver {
    /**
     * 按 MIME 前缀选择 URL 类型（图片、视频，其余为文件），再交给 MediaUrlResolver 解析。
     */
    fun resolveUrl(
        url: String?,
        taskType: LDTransferTaskType,
        mimeType: String?,
        scene: LDMediaUrlScene
    ): String? {
        // A null MIME type becomes empty and so resolves as File; the trim lets " image/png"
        // match.
        val mime = mimeType.orEmpty().trim()
        val urlType = when {
            // The prefix match ignores case, so "IMAGE/JPEG" selects Image while "application/pdf"
            // falls through to File.
            mime.startsWith("image/", ignoreCase = true) -> LDMediaUrlType.Image
            mime.startsWith("video/", ignoreCase = true) -> LDMediaUrlType.Video
            else -> LDMediaUrlType.File
        }
        return MediaUrlResolver.resolve(rawPath = url, mediaType = urlType, scene = scene)
    }
}
