/*
 * Keeps in memory each user's current conversation id and the order in which users were last made
 * current; every write goes through one shared lock.
 */
package com.talrorel.core.impl.chat.runtime

/**
 * 每个用户当前打开的聊天会话（内存）。
 *
 * 读写都在 [lock] 下进行；ownerStack 记录最近激活的用户，最新的在末尾。
 */
internal object LDConversationRuntimeStore {
    val lock = Any()

    /** 用户 ID（已 trim）到当前会话 ID。 */
    val currentConversationByOwner = HashMap<String, String>()

    val ownerStack = ArrayDeque<String>()

    /**
     * 设置用户的当前会话；空白的用户或会话 ID 会抛出 IllegalArgumentException。
     */
    fun setCurrent(userId: String, conversationId: String) {
        // Trimming runs before the blank checks, so ids made only of whitespace fail require.
        val ownerKey = userId.trim()
        val normalizedConversationId = conversationId.trim()
        require(ownerKey.isNotEmpty()) { "userId is blank" }
        require(normalizedConversationId.isNotEmpty()) { "conversationId is blank" }
        synchronized(lock) {
            currentConversationByOwner[ownerKey] = normalizedConversationId
            // Dropping any earlier entry before addLast keeps each owner in the stack at most
            // once; e.g. [a, b] followed by setCurrent(a, …) gives [b, a].
            ownerStack.removeAll { it == ownerKey }
            ownerStack.addLast(ownerKey)
        }
    }
}
