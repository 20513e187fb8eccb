/*
 * Carries the inputs for sending a file message: target conversation and message ids, the source
 * as a local Uri or a remote URL, plus sender, content and file metadata.
 */
package app.chat.message.send

import android.net.Uri
import app.chat.upload.LDMessageQuoteParam as MessageQuoteParam

/**
 * Only conversationId and messageId are required; nothing here forces uri or remoteUrl to be set.
 */
data class LDSendFileParam(
    val conversationId: String,
    val messageId: String,
    val uri: Uri? = null,
    val remoteUrl: String? = null,

    // Common
    val senderId: String = "",
    val receiverId: String = "",
    val content: String = "",
    val sequence: Long = 0L,
    val mimeType: String? = null,
    val fileName: String? = null,
    val totalBytes: Long? = null,
    val extra: String? = null,
    val chatMessageTypeRaw: Int? = null,
    val quote: MessageQuoteParam? = null,
    val encrypted: Boolean = false,
)
