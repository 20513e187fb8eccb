package app.message.store

/**
 * 会话维度搜索统计。
 */
data class LDMessageSearchStat(
    var conversationId: String = "",
    var matchedCount: Int = 0
)
