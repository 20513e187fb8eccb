package com.talrorel.core.impl.chat

import app.chat.message.video.ChatMessage
import app.chat.paging.QueryPageResult
import chat.core.source.MessageLoader
import chat.core.target.ConversationTarget
import kotlinx.coroutines.flow.Flow

/**
 * 会话消息查询：分页加载（由新到旧，带游标）与持续观察。
 */
internal class LDChatMessageQueryManagerImpl : MessageLoader {
    override fun observeMessages(target: ConversationTarget): Flow<List<ChatMessage>> =
        throw NotImplementedError("Local message store: section D of shared/JOBS.md")

    override suspend fun loadMessages(target: ConversationTarget, limit: Int): QueryPageResult =
        throw NotImplementedError("Local message store: section D of shared/JOBS.md")
}
