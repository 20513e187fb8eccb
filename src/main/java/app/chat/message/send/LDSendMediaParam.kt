/*
 * Carries the inputs for sending one media message: ids, a local Uri or remote URL for the file,
 * optional attachment metadata, an optional quote and an encryption flag.
 */
package app.chat.message.send

import android.net.Uri
import app.chat.upload.LDMessageQuoteParam as MessageQuoteParam

/**
 * Both uri and remoteUrl default to null, and nothing here requires either one to be set; every
 * metadata field is optional.
 */
data class LDSendMediaParam(
    val conversationId: String,
    val messageId: String,
    val uri: Uri? = null,
    val remoteUrl: String? = null,
    val senderId: String = "",
    val receiverId: String = "",
    val content: String = "",
    val sequence: Long = 0L,
    val mimeType: String? = null,
    val fileName: String? = null,
    val durationSec: Long? = null,
    val attachmentThumbLocalUri: String? = null,
    val attachmentThumbUrl: String? = null,
    val attachmentWidth: Int? = null,
    val attachmentHeight: Int? = null,
    val totalBytes: Long? = null,
    val extra: String? = null,
    val chatMessageTypeRaw: Int? = null,
    val quote: MessageQuoteParam? = null,
    val encrypted: Boolean = false
)
