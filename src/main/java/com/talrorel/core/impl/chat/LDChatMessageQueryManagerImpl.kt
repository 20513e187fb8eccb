/*
 * Reads one conversation's messages from the store of the owner MessageStorageRegistry reports,
 * either as a flow that re-emits on table changes or as a newest-first first page. Both paths look
 * the DAO up again on every call, so a change of owner is seen by the next call, and rows are
 * turned into ChatMessage with toChatMessage.
 */
package com.talrorel.core.impl.chat

import app.chat.message.video.ChatMessage
import app.chat.paging.PageCursor
import app.chat.paging.QueryPageResult
import app.message.storage.registry.MessageStorageRegistry
import chat.core.source.MessageLoader
import chat.core.target.ConversationTarget
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * 会话消息查询：分页加载（由新到旧，带游标）与持续观察；读当前 owner（随 SessionManager）的消息库，
 * 单聊的会话 ID 即对方 ID。
 */
internal class LDChatMessageQueryManagerImpl : MessageLoader {
    /**
     * Looked up on each call and never cached, so the repository follows the current owner.
     */
    private fun chatDao() = MessageStorageRegistry.getChatRepository(MessageStorageRegistry.getOwner()).chatDao

    /** 会话的全部消息（新的在前），消息表每次变化都重新发出。 */
    override fun observeMessages(target: ConversationTarget): Flow<List<ChatMessage>> =
        chatDao().observeGroups(target.targetId).map { rows -> rows.map { it.toChatMessage() } }

    /** 最新的 [limit] 条（新的在前）；还有更早的消息时 nextCursor 指向本页最旧的一条。 */
    override suspend fun loadMessages(target: ConversationTarget, limit: Int): QueryPageResult {
        // Both bounds are Long.MAX_VALUE for the first page, and limit + 1 rows are asked for so
        // that the extra row tells whether older messages exist.
        val rows = chatDao().listGroupsPaged(target.targetId, Long.MAX_VALUE, Long.MAX_VALUE, limit + 1)
        val page = rows.take(limit)
        // Example: limit 20 and 21 rows gives a page of 20 and hasMore true; 15 rows gives hasMore
        // false.
        val hasMore = rows.size > page.size
        // The cursor comes from the oldest row on the page and exists only when hasMore; with
        // limit 0 and rows present, hasMore is true but the cursor stays null.
        val cursor = page.lastOrNull()?.takeIf { hasMore }?.let { PageCursor(it.orderKey, it.seq, it.messageId) }
        return QueryPageResult(page.map { it.toChatMessage() }, cursor, hasMore)
    }
}
