package app.message.store

import app.db.entity.ChatMessageEntity

/**
 * 收到的消息，附带场景和服务端已读状态。
 */
data class LDIncomingMessageEntry(
    val scene: Int,
    val message: ChatMessageEntity,
    val serverRead: Boolean
)
