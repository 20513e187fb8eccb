package app.media.transfer

import android.net.Uri
import com.talrorel.core.impl.storage.LDManagedFileScope

/**
 * 发送媒体任务请求（用于将任务绑定到会话/消息）。
 */
data class SendMediaTaskRequest(
    val conversationId: String,
    val messageId: String,
    val uri: Uri,
    val mimeType: String? = null,
    val fileName: String? = null,
    val compressedScope: LDManagedFileScope = LDManagedFileScope.CACHE,
    val encrypted: Boolean = false
)
