/*
 * Suspending session calls whose outcome, success or failure, comes back as a Result<Unit>.
 */
package com.talrorel.core.api.chat.session

/**
 * 当前聊天会话：进入会话与标记已读。
 */
interface ChatSessionAgent {
    suspend fun enterSession(conversationId: String): Result<Unit>
    suspend fun markRead(conversationId: String): Result<Unit>
}
