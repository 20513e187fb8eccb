package app.conversation.param

/**
 * 置顶或取消置顶会话查询参数。
 */
data class LDPinConversationParam(
    val conversationId: String,
    val pinned: Boolean,
)
