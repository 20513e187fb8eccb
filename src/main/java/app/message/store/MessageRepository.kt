/*
 * Declares suspend calls to page, insert, update, delete and search chat message entities; the
 * reads take a timestamp bound and a result limit.
 */
package app.message.store

import app.db.entity.ChatMessageEntity

interface MessageRepository {
    /**
     * Besides the timestamp, beforeId may be given or left null as part of the paging bound.
     */
    suspend fun loadMessages(conversationId: String, beforeTimestamp: Long, beforeId: String?, limit: Int): List<ChatMessageEntity>

    suspend fun updateMessageStatus(clientMsgId: String, status: Int?, conversationId: String)

    /**
     * Only clientMsgId, conversationId, conversationType, type and timestamp are non-null; every
     * other field may be null.
     */
    suspend fun insertMessage(
        clientMsgId: String,
        conversationId: String,
        senderId: String?,
        receiverId: String?,
        conversationType: Int,
        text: String?,
        payloadJson: String?,
        payload: ByteArray?,
        thumbnail: ByteArray?,
        mediaUrl: String?,
        type: Int,
        extraBytes: ByteArray?,
        replyToId: String?,
        quotedContent: String?,
        mentionUserIds: String?,
        extra: String?,
        imageWidth: Int?,
        imageHeight: Int?,
        fileName: String?,
        localPath: String?,
        fileSize: Long?,
        duration: Long?,
        timestamp: Long
    )

    suspend fun getMessagesBefore(conversationId: String, beforeTimestamp: Long, limit: Int): List<ChatMessageEntity>

    suspend fun deleteMessage(messageId: String, conversationId: String, userId: String)

    /**
     * A null conversationId is allowed, so a search need not name one conversation.
     */
    suspend fun searchMessages(query: String, beforeTimestamp: Long, conversationId: String?, limit: Int): List<ChatMessageEntity>

    suspend fun getMessagesAfter(conversationId: String, afterTimestamp: Long, limit: Int): List<ChatMessageEntity>
}
