package app.media.transfer

import android.net.Uri

/**
 * @description 内部发送任务请求
 */
internal data class SendFileTaskRequest(
    val conversationId: String,
    val messageId: String,
    val uri: Uri,
    val mimeType: String?,
    val fileName: String?,
    val encrypted: Boolean
)
