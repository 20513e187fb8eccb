/*
 * Immutable record of one conversation-list entry; the generated equals, hashCode and copy use all
 * eighteen fields.
 */
package im.db.row

/**
 * Only title, avatar and lastMessageId accept null, and no field has a default.
 */
data class LDConversationListRow(
    val conversationId: String,
    val scene: Int,
    val targetId: String,
    val title: String?,
    val avatar: String?,
    val senderId: String,
    val receiverId: String,
    val lastMessageId: String?,
    val lastMessageType: Int,
    val lastMessagePreview: String,
    val lastMessageSeq: Long,
    val lastOrderKey: Long,
    val unreadCount: Int,
    val isMuted: Boolean,
    val pinnedAt: Long,
    val lastMessageTime: Long,
    val archivedAt: Long,
    val archivedPinnedAt: Long,
)
