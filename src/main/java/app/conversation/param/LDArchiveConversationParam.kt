package app.conversation.param

/**
 * 归档或取消归档会话查询参数。
 */
data class LDArchiveConversationParam(
    val conversationId: String,
    val archived: Boolean,
)
