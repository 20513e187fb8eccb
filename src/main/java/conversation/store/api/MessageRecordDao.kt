/*
 * Declares writes and lookups for message records typed as NotificationEntity, with
 * NotificationRow used for the id-list queries.
 */
package conversation.store.api

import app.db.entity.LDNotificationEntity as NotificationEntity
import im.db.row.LDNotificationRow as NotificationRow
import kotlinx.coroutines.flow.Flow

interface MessageRecordDao {

    suspend fun updateMessageState(state: Int, messageId: String, seq: Long, updatedAt: Long): Int

    suspend fun saveMessageRecord(record: NotificationEntity)

    /**
     * Takes each field separately, including contentJson, whereas saveMessageRecord takes a whole
     * record.
     */
    suspend fun upsertMessageRecord(
        messageId: String,
        messageType: Int,
        seq: Long,
        clientMsgId: String,
        conversationId: String,
        senderId: String,
        contentJson: String,
        updatedAt: Long,
    )

    suspend fun getMessageRecord(messageId: String): NotificationEntity?

    suspend fun listMessagesByIds(messageIds: List<Int>): List<NotificationRow>

    /**
     * The id-list methods take Int ids, unlike the String messageId used for single lookups and
     * writes.
     */
    fun observeMessagesByIds(messageIds: List<Int>): Flow<List<NotificationRow>>

    suspend fun countMessagesByIds(messageIds: List<Int>): Long
}
