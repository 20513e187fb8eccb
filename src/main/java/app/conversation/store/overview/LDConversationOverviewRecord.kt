package app.conversation.store.overview

/**
 * 会话概览记录。
 */
public data class LDConversationOverviewRecord(
  val conversationId: String,
  val scene: Int,
  val targetId: String,
  val title: String? = null,
  val avatar: String? = null,
  val peerUserId: String?,
  val senderId: String,
  val receiverId: String,
  val lastMessageId: String?,
  val lastMessageType: Int,
  val lastMessagePreview: String,
  val lastMessageTime: Long,
  val lastMessageSeq: Long,
  val lastOrderKey: Long,
  val unreadMentionUserIds: Set<String> = emptySet(),
  val unreadCount: Int,
  val localReadSeq: Long,
  val isPinned: Boolean,
  val isMuted: Boolean,
  val isArchived: Boolean = false,
  val hiddenByUser: Boolean = false,
  val blockedByRelation: Boolean = false,
)
