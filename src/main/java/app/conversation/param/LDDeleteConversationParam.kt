package app.conversation.param

/**
 * 删除本地会话查询参数。
 */
data class LDDeleteConversationParam(
    val conversationId: String,
)
