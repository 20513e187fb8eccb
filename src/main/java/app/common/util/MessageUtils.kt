/*
 * Derives preview text for any ChatMessage, and picks an upload file category from a transfer task
 * type and a MIME type.
 */
package app.common.util

import app.chat.message.text.LDTextMessage
import app.chat.message.video.ChatMessage
import app.im.MessagePreviews
import com.talrorel.core.impl.transfer.LDTransferTaskType
import com.talrorel.core.impl.transfer.upload.LDUploadFileType

/**
 * 消息预览文本与上传文件类别的小工具。
 */
object MessageUtils {
    /**
     * 文本消息预览为其正文，其他类型为该类型的占位文本（如 "[视频]"）。
     */
    fun buildPreviewText(message: ChatMessage): String = when (message) {
        is LDTextMessage -> message.text
        else -> MessagePreviews.previewFor(message.messageType.name)
    }

    /**
     * 媒体任务按 MIME 前缀区分图片/视频/音频，其余（含文件任务）为 FILE。
     */
    fun fileTypeOf(taskType: LDTransferTaskType, mimeType: String?): LDUploadFileType {
        // Any task other than SendMedia is a file upload, whatever its MIME type.
        if (taskType != LDTransferTaskType.SendMedia) return LDUploadFileType.FILE
        // A null MIME type becomes empty and falls through to FILE. For example, " IMAGE/PNG" is
        // trimmed and matches case-insensitively as IMAGE.
        val mime = mimeType.orEmpty().trim()
        return when {
            mime.startsWith("image/", ignoreCase = true) -> LDUploadFileType.IMAGE
            mime.startsWith("video/", ignoreCase = true) -> LDUploadFileType.VIDEO
            mime.startsWith("audio/", ignoreCase = true) -> LDUploadFileType.AUDIO
            else -> LDUploadFileType.FILE
        }
    }
}
