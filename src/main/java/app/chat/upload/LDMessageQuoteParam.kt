package app.chat.upload

/**
 * 消息引用参数
 */
data class LDMessageQuoteParam(
    val sourceMessageId: String?,
    val messageTypeRaw: Int,
    val senderId: String,
    val senderName: String?,
    val receiverId: String,
    val content: String,
    val timestamp: Long?,
    val recall: Boolean,
    val attachmentUrl: String?,
    val attachmentThumbUrl: String?,
    val attachmentMimeType: String?,
    val attachmentSizeBytes: Long?,
    val attachmentDurationSec: Long?
)
