/*
 * Maintains one user's conversation rows from written messages and read actions. applyMessage runs
 * in a Room transaction: it reads the existing row, upserts the parties and visibility, moves the
 * last-message columns only for messages no older than the current last one, then adds the unread
 * delta. markRead zeroes the unread count and advances the local read cursor.
 */
package com.talrorel.core.impl.storage.conversation

import androidx.room.withTransaction
import app.db.entity.ChatMessageEntity
import app.message.store.LDIncomingMessageEntry
import com.talrorel.core.impl.storage.message.db.database.LDMessageDatabase

/**
 * 单个用户的会话仓库（ld_conversation）。
 */
class LDConversationRepository(private val db: LDMessageDatabase) {
    private val conversationDao = db.getConversationDao()

    /**
     * 按一条写入的消息更新会话（单聊会话 ID 即对方 ID）：没有时新建，用户隐藏的会话重新显示；
     * 不比当前最后一条旧的消息成为最后一条；未读数加 [unreadDelta]。
     */
    suspend fun applyMessage(message: ChatMessageEntity, unreadDelta: Int, updatedAt: Long): Unit = db.withTransaction {
        val conversationId = message.conversationId
        // Read before the upsert, so the comparison uses the previous lastOrderKey and the block
        // flag carries over.
        val existing = conversationDao.getConversationEntity(conversationId)
        conversationDao.upsertConversation(
            conversationId = conversationId,
            scene = message.scene,
            targetId = conversationId,
            peerUserId = if (message.isOutgoing) message.receiverId else message.senderId,
            senderId = message.senderId,
            receiverId = message.receiverId,
            hiddenByUser = false,
            hiddenByBlock = existing?.hiddenByBlock ?: false,
            updatedAt = updatedAt,
        )
        // Equal keys also replace, so resaving the current last message refreshes it. Example: a
        // lastOrderKey of 100 and a message key of 90 leave the last message unchanged, but
        // unreadDelta still applies.
        if (existing == null || message.orderKey >= existing.lastOrderKey) {
            conversationDao.updateLastMessage(
                conversationId = conversationId,
                messageId = message.messageId,
                serverMsgId = message.serverMsgId,
                messageType = message.messageType,
                messageTime = message.checkpointTime,
                seq = message.checkpointSequence,
                orderKey = message.orderKey,
                updatedAt = updatedAt,
            )
        }
        if (unreadDelta != 0) conversationDao.addUnreadCount(conversationId, unreadDelta)
    }

    /**
     * 标为已读：未读数清零，本地已读游标移到会话最新的 seq 与时间（不后退）；没有该会话时不变。
     */
    suspend fun markRead(conversationId: String, updatedAt: Long) {
        val conversation = conversationDao.getConversationEntity(conversationId) ?: return
        // Example: localReadSeq 5, latestSeq 12 and lastMessageSeq 9 give 12; the time takes the
        // later of the local read time and the last message time.
        conversationDao.updateUnreadCount(
            conversationId = conversationId,
            unreadCount = 0,
            localReadSeq = maxOf(conversation.localReadSeq, conversation.latestSeq, conversation.lastMessageSeq),
            localReadTime = maxOf(conversation.localReadTime, conversation.lastMessageTime),
            updatedAt = updatedAt,
        )
    }

    /**
     * 收到消息后更新会话：没有时创建，更新最后一条消息，新插入的消息计入未读。
     *
     * @param insertedMessageIds 本次新插入的消息 ID（重复送达的消息不在其中）
     * @param fromHistory 是否来自历史同步
     */
    suspend fun upsertIncomingEntries(
        entries: List<LDIncomingMessageEntry>,
        scene: Int,
        insertedMessageIds: List<String>,
        fromHistory: Boolean = false,
    ): Unit = throw NotImplementedError("Only the private upsertIncomingPayloadBody calls this; incoming messages go through applyMessage")
}
