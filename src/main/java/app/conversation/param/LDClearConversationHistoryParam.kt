package app.conversation.param

/**
 * 清空本地会话消息查询参数。
 */
data class LDClearConversationHistoryParam(
    val conversationId: String,
)
