/*
 * Writes and looks up one user's messages through the message DAO, and keeps the matching
 * conversation row in step through LDConversationRepository. Each write path saves or loads
 * message rows first and then calls applyMessage, which decides whether the message becomes the
 * conversation's last one and adjusts the unread count. saveMessage then publishes the written
 * message on messageChangeNotifier. The summary refresh after deletion expects the rows to be
 * soft-deleted already.
 */
package com.talrorel.core.impl.storage.chat

import app.chat.contact.UserProfileSource
import app.db.entity.ChatMessageEntity
import app.friend.data.RepositoryProvider
import com.talrorel.core.common.chat.model.LDSendStatus
import com.talrorel.core.impl.chat.listener.LDChatEventCenter
import com.talrorel.core.impl.storage.conversation.LDConversationRepository
import com.talrorel.core.impl.storage.message.db.dao.LDChatMessageDao
import com.talrorel.core.impl.storage.message.db.database.LDMessageDatabase

/**
 * 单个用户的聊天消息仓库（ld_message 及其会话摘要）。
 */
class LDChatRepository(
    private val db: LDMessageDatabase,
    private val networkManager: RepositoryProvider,
    private val contactManager: UserProfileSource,
    internal val conversationRepository: LDConversationRepository,
) {
    /** 消息表 DAO。 */
    internal val chatDao: LDChatMessageDao = db.getChatMessageDao()

    /** 消息写入后的变化通知。 */
    internal val messageChangeNotifier = LDMessageChangeNotifier()

    /**
     * 初始化消息同步：取出已存的这些消息（没有的 ID 跳过），让各自的会话跟上其最后一条消息与 seq；未读数不变。
     */
    suspend fun syncMessages(messageIds: List<String>) {
        val now = System.currentTimeMillis()
        // distinct stops a message being applied twice, and findGroup drops IDs that are missing
        // or soft-deleted. Sorting by orderKey ascending lets applyMessage's newest-wins check
        // leave the highest key as last; for example, keys 30, 10 and 20 are applied as 10, 20,
        // 30.
        messageIds.distinct().mapNotNull { chatDao.findGroup(it) }
            .sortedBy { it.orderKey }
            .forEach { conversationRepository.applyMessage(it, unreadDelta = 0, updatedAt = now) }
    }

    /**
     * 写入一条消息（同 ID 覆盖）并更新其会话；新插入的对方消息计入未读。
     */
    suspend fun saveMessage(message: ChatMessageEntity) {
        // Checked before saveGroup, because after the save the ID is present. A redelivered
        // incoming message therefore adds 0 unread, a first-time incoming one adds 1, and an
        // outgoing one adds 0.
        val inserted = resolveNewIncomingMessageIds(listOf(message)).isNotEmpty()
        chatDao.saveGroup(message)
        conversationRepository.applyMessage(message, if (inserted && !message.isOutgoing) 1 else 0, message.updatedAt)
        messageChangeNotifier.notifyChanged(listOf(message))
    }

    /**
     * 表中还没有的消息 ID（去重，保持顺序）。
     */
    internal suspend fun resolveNewIncomingMessageIds(messages: List<ChatMessageEntity>): List<String> {
        // Example: messages with IDs a, b, a, where b is stored, give [a]. filterExistingGroupIds
        // also matches soft-deleted rows, so a deleted ID counts as existing.
        val ids = messages.map { it.messageId }.distinct()
        // An empty input returns without querying the DAO.
        if (ids.isEmpty()) return emptyList()
        val existing = chatDao.filterExistingGroupIds(ids).toSet()
        return ids.filterNot { it in existing }
    }

    /**
     * 会话中引用了这些消息的消息 ID。
     */
    internal suspend fun resolveDeletedQuoteMessageIds(conversationId: String, messageIds: List<String>): List<String> =
        throw NotImplementedError("Only the private deleteMessagesInternalBody calls this")

    /**
     * 删除的消息里有会话的最后一条时，改用剩下最新的一条（没有时清空）。
     */
    internal suspend fun refreshConversationSummaryAfterMessageDeletion(
        conversationId: String,
        messageIds: List<String>,
        updatedAt: Long,
    ) {
        val conversationDao = db.getConversationDao()
        // Nothing changes when the conversation is missing or when its last message is not among
        // the deleted IDs.
        val conversation = conversationDao.getConversationEntity(conversationId) ?: return
        if (conversation.lastMessageClientMsgId !in messageIds) return
        // Max cursors return the newest row that is not soft-deleted, so the deleted messages must
        // already be marked isDeleted or they would be picked again.
        val latest = chatDao.listGroupsPaged(
            scope = conversationId,
            cursorTime = Long.MAX_VALUE,
            cursorSeq = Long.MAX_VALUE,
            limit = 1,
        ).firstOrNull()
        // With no remaining message, seq and time become 0 and the client message ID becomes an
        // empty string; only these columns and updatedAt are rewritten.
        conversationDao.updateLastMessageInfo(
            conversationId = conversationId,
            lastMessageSeq = latest?.seq ?: 0L,
            lastMessageTime = latest?.checkpointTime ?: 0L,
            lastMessageClientMsgId = latest?.messageId.orEmpty(),
            updatedAt = updatedAt,
        )
    }

    /**
     * 重试前把消息重新置为发送中（或上传中），清掉上次的错误。
     */
    suspend fun markRetry(messageId: String, status: Int) {
        // The row is keyed by the local message ID: status goes to sendStatus, progress is reset
        // to 0, errorCode becomes null and errorMessage is blanked.
        chatDao.updateGroupAdmin(
            scopedTargetId = messageId,
            groupId = status,
            nextStatus = 0,
            remark = null,
            rawStatus = "",
            updatedAt = System.currentTimeMillis(),
        )
    }

    /**
     * 告诉监听者这些消息的发送状态已变为 [status]。
     */
    internal fun updateSendStatus(messages: List<ChatMessageEntity>, status: LDSendStatus) {
        // Fires one send-state event per message; no row is written here.
        messages.forEach { LDChatEventCenter.notifyMessageSendStateChanged(it.conversationId, it.messageId, status) }
    }

    /**
     * 记录会话的同步检查点。
     */
    internal suspend fun upsertConversationCheckpoint(conversationId: String, seq: Long, time: Long): Unit =
        throw NotImplementedError("The store keeps no sync checkpoints; only the private upsertIncomingPayloadBody calls this")

    /**
     * 记录同步检查点（scope 与 key 定位一个检查点，例如全局的 "global" / "__global__"）。
     */
    internal suspend fun upsertCheckpoint(scope: String, key: String, seq: Long, time: Long): Unit =
        throw NotImplementedError("The store keeps no sync checkpoints; only the private upsertIncomingPayloadBody calls this")
}
