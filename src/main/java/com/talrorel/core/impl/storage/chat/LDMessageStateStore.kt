/*
 * Advances three per-conversation cursors: local read, remote read and remote delivery. Each
 * method loads the conversation row, compares the incoming seq with the stored one and writes the
 * larger value. It returns the new seq only when the cursor moved.
 */
package com.talrorel.core.impl.storage.chat

import com.talrorel.core.impl.storage.message.db.database.LDMessageDatabase

/**
 * 单个用户的消息已读与送达状态（会话游标）；游标只前进不后退，没有该会话时不变。
 * 各 mark 方法返回前移后保存的游标，未前移或没有该会话时返回 null。
 */
class LDMessageStateStore(
    private val db: LDMessageDatabase,
    private val chatRepository: LDChatRepository,
) {
    private val conversationDao = db.getConversationDao()

    /** 自己（在其他端）读到 seq：本地已读游标前移，未读数为游标之后收到的消息数。 */
    suspend fun markIncomingRead(conversationId: String, seq: Long, time: Long): Long? {
        val conversation = conversationDao.getConversationEntity(conversationId) ?: return null
        // Example: a stored 10 and an incoming 7 keep 10 and return null, while an incoming 15
        // stores 15 and returns 15.
        val readSeq = maxOf(conversation.localReadSeq, seq)
        // Counts incoming, non-deleted messages with a seq above the cursor; Int.MAX_VALUE lifts
        // the limit, and rows with a null seq are not counted. The row is rewritten even when the
        // cursor did not move.
        val unread = chatRepository.chatDao.listGroupsSince(conversationId, readSeq, Int.MAX_VALUE).size
        conversationDao.updateUnreadCount(
            conversationId = conversationId,
            unreadCount = unread,
            localReadSeq = readSeq,
            localReadTime = maxOf(conversation.localReadTime, time),
            updatedAt = System.currentTimeMillis(),
        )
        return readSeq.takeIf { it > conversation.localReadSeq }
    }

    /** 对方读到 seq：远端已读游标前移。 */
    suspend fun markOutgoingRead(conversationId: String, seq: Long): Long? {
        val conversation = conversationDao.getConversationEntity(conversationId) ?: return null
        // An equal or lower seq is ignored; for example, a stored 20 and an incoming 20 return
        // null. The write goes through the seq DAO, keyed by scene and target ID.
        if (seq <= conversation.remoteReadSeq) return null
        db.getConversationSeqDao().updateRemoteRead(conversation.scene, seq, conversation.targetId)
        return seq
    }

    /** 对方收到 seq 及之前的消息：远端送达游标前移。 */
    suspend fun markOutgoingDelivered(conversationId: String, seq: Long, time: Long): Long? {
        val conversation = conversationDao.getConversationEntity(conversationId) ?: return null
        // The delivery time also takes the larger value, separately from seq.
        val deliverySeq = maxOf(conversation.remoteDeliverySeq, seq)
        conversationDao.updateRemoteDelivery(
            conversationId = conversationId,
            deliverySeq = deliverySeq,
            deliveryTime = maxOf(conversation.remoteDeliveryTime, time),
        )
        return deliverySeq.takeIf { it > conversation.remoteDeliverySeq }
    }
}
