package app.db.entity

/**
 * Only peerUserId, lastMessageClientMsgId, lastMessageId and remoteReadUserId may be null; every
 * other field must be set when building a row, and copy() changes single fields.
 */
data class LDConversationEntity(
    val conversationId: String,
    val scene: Int,
    val targetId: String,
    val peerUserId: String?,
    val senderId: String,
    val receiverId: String,
    val lastMessageClientMsgId: String?,
    val lastMessageId: String?,
    val lastMessageType: Int,
    val lastMessageTime: Long,
    val lastMessageSeq: Long,
    val latestSeq: Long,
    val lastOrderKey: Long,
    val unreadCount: Int,
    val localReadSeq: Long,
    val localReadTime: Long,
    val remoteDeliverySeq: Long,
    val remoteDeliveryTime: Long,
    val remoteReadSeq: Long,
    val remoteReadTime: Long,
    val remoteReadUserId: String?,
    val pinnedAt: Long,
    val hiddenByUser: Boolean,
    val hiddenByBlock: Boolean,
    val totalUnreadSuppressedReason: Int,
    val unreadPolicyVersion: Int,
    val archivedAt: Long,
    val archivedPinnedAt: Long,
    val createdAt: Long,
    val updatedAt: Long,
)
