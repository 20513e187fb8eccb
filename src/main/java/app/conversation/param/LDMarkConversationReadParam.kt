package app.conversation.param

/**
 * 标记会话已读查询参数。
 */
data class LDMarkConversationReadParam(
    val conversationId: String,
)
