/*
 * Carries the inputs for sending one text message: ids, the required content, optional extra data,
 * quote and raw type, and mentioned user ids, which default to empty.
 */
package app.chat.message.send

import app.chat.upload.LDMessageQuoteParam as MessageQuoteParam

data class LDSendTextParam(
    val conversationId: String,
    val messageId: String,
    val senderId: String = "",
    val receiverId: String = "",
    val content: String,
    val sequence: Long = 0L,
    val extra: String? = null,
    val quote: MessageQuoteParam? = null,
    val chatMessageTypeRaw: Int? = null,
    val atUserIds: List<String> = emptyList()
)
