/*
 * Room access to notifications behind the MessageRecordDao contract. Records are written either as
 * whole entities or field by field through upsertMessageRecord. updateMessageState moves a single
 * notification's status and seq. Lists and counts filter by notification type, and the lists
 * return LDNotificationRow views that add the cached names and avatars. The lists sort by
 * localCreatedAt and then localId, both descending, so rows created in the same millisecond still
 * come out in a fixed order.
 */
package com.talrorel.core.impl.storage.message.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.db.entity.LDNotificationEntity
import conversation.store.api.MessageRecordDao
import im.db.row.LDNotificationRow
import kotlinx.coroutines.flow.Flow

/**
 * SELECT of LDNotificationRow: the notification with the remark, nickname and avatar cached for its
 * user and operator, and the remark for its sharer.
 */
private const val NOTIFICATION_ROW_SELECT =
    "SELECT n.localId, n.requestId, n.seq, n.notificationType, n.sceneCode, n.userId, n.userName, " +
        "n.operatorId, n.operatorName, n.sharerId, n.sharerName, n.sharerNickname, n.sharerAvatar, " +
        "n.parentRequestId, n.status, n.serverCreatedAt, n.serverUpdatedAt, n.localCreatedAt, n.localUpdatedAt, " +
        "uf.remark AS userRemark, up.nickname AS userNickname, up.avatar AS userAvatar, " +
        "orf.remark AS operatorRemark, orp.nickname AS operatorNickname, orp.avatar AS operatorAvatar, " +
        "sf.remark AS sharerRemark " +
        "FROM notifications n " +
        "LEFT JOIN friend_relations uf ON uf.friendId = n.userId " +
        "LEFT JOIN user_profiles up ON up.userId = n.userId " +
        "LEFT JOIN friend_relations orf ON orf.friendId = n.operatorId " +
        "LEFT JOIN user_profiles orp ON orp.userId = n.operatorId " +
        "LEFT JOIN friend_relations sf ON sf.friendId = n.sharerId "

/**
 * 通知表 notifications 的 Room DAO。
 *
 * MessageRecordDao 里的 messageId 是通知的 requestId，messageIds 是通知类型。
 */
@Dao
abstract class LDNotificationDao : MessageRecordDao {

    /**
     * The return value counts changed rows; 0 means no notification has this requestId, and
     * nothing is inserted.
     */
    @Query(
        "UPDATE notifications SET status = :state, seq = :seq, localUpdatedAt = :updatedAt " +
            "WHERE requestId = :messageId"
    )
    abstract override suspend fun updateMessageState(state: Int, messageId: String, seq: Long, updatedAt: Long): Int

    /** requestId 相同的旧行被替换。 */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract override suspend fun saveMessageRecord(record: LDNotificationEntity)

    /**
     * messageId requestId，messageType 通知类型，clientMsgId 上级 requestId，conversationId 用户 ID，
     * senderId 操作者 ID，contentJson 通知原文；requestId 相同的旧行被替换。
     */
    @Query(
        "INSERT OR REPLACE INTO notifications (requestId, notificationType, seq, parentRequestId, userId, " +
            "operatorId, contentJson, status, localCreatedAt, localUpdatedAt) VALUES (:messageId, :messageType, " +
            ":seq, :clientMsgId, :conversationId, :senderId, :contentJson, 0, :updatedAt, :updatedAt)"
    )
    /**
     * INSERT OR REPLACE removes the conflicting row and inserts a new one, so columns not listed
     * here, such as userName, the sharer fields and the server times, are not carried over from
     * the old row. status returns to 0, and localCreatedAt becomes updatedAt, which can move the
     * notification in the newest-first lists.
     */
    abstract override suspend fun upsertMessageRecord(
        messageId: String,
        messageType: Int,
        seq: Long,
        clientMsgId: String,
        conversationId: String,
        senderId: String,
        contentJson: String,
        updatedAt: Long,
    )

    /**
     * Returns the stored entity without the joined remark, nickname and avatar fields; null for an
     * unknown requestId.
     */
    @Query("SELECT * FROM notifications WHERE requestId = :messageId")
    abstract override suspend fun getMessageRecord(messageId: String): LDNotificationEntity?

    /** messageIds：通知类型；新的在前。 */
    @Query(NOTIFICATION_ROW_SELECT + "WHERE n.notificationType IN (:messageIds) ORDER BY n.localCreatedAt DESC, n.localId DESC")
    abstract override suspend fun listMessagesByIds(messageIds: List<Int>): List<LDNotificationRow>

    /** messageIds：通知类型；新的在前。 */
    @Query(NOTIFICATION_ROW_SELECT + "WHERE n.notificationType IN (:messageIds) ORDER BY n.localCreatedAt DESC, n.localId DESC")
    abstract override fun observeMessagesByIds(messageIds: List<Int>): Flow<List<LDNotificationRow>>

    /** messageIds：通知类型。 */
    @Query("SELECT COUNT(*) FROM notifications WHERE notificationType IN (:messageIds)")
    abstract override suspend fun countMessagesByIds(messageIds: List<Int>): Long
}
