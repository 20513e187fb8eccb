package app.message.store

import app.db.entity.ChatMessageEntity
import app.db.entity.LDConversationEntity as ConversationEntity

/**
 * 轻量关联模型：消息 + 会话状态快照。
 */
data class LDMessageWithState(
    val message: ChatMessageEntity,
    val conversation: ConversationEntity?
)
