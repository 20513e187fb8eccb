/*
 * Room access to friend_relations behind the ConversationRecordDao contract, where a conversation
 * ID is a friend ID and the seq methods read or write serverUpdatedAt. Reads return either whole
 * entities or LDFriendRelationRow views built from FRIEND_ROW_SELECT, which LEFT JOINs each
 * relation to its cached user profile, so nickname and avatar are null when no profile is stored.
 * Several updates reuse contract parameter names for other columns. Each of those updates stamps
 * localUpdatedAt with the caller's time and leaves serverUpdatedAt alone, so local edits never
 * shift getMaxSeq or getMinSeq.
 */
package com.talrorel.core.impl.storage.message.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Update
import androidx.room.Upsert
import app.db.entity.LDFriendRelationEntity
import conversation.store.api.ConversationRecordDao
import im.db.row.LDFriendRelationRow
import kotlinx.coroutines.flow.Flow

/** SELECT of LDFriendRelationRow: the relation with the friend's cached nickname and avatar. */
private const val FRIEND_ROW_SELECT =
    "SELECT f.friendId, p.nickname AS nickname, p.avatar AS avatar, f.remark, f.disturbStatus, f.status, " +
        "f.isBlocked, f.isDeleted, f.serverCreatedAt, f.serverUpdatedAt " +
        "FROM friend_relations f LEFT JOIN user_profiles p ON p.userId = f.friendId "

/**
 * 好友关系表 friend_relations 的 Room DAO。
 *
 * ConversationRecordDao 里的 conversationId 是好友 ID（单聊会话 ID 即对方 ID）；seq 指 serverUpdatedAt。
 */
@Dao
abstract class LDFriendRelationDao : ConversationRecordDao {

    /**
     * Returns the raw entity without the profile join; null when the friend has no relation row.
     */
    @Query("SELECT * FROM friend_relations WHERE friendId = :conversationId")
    abstract override suspend fun getConversationRecord(conversationId: String): LDFriendRelationEntity?

    @Query(FRIEND_ROW_SELECT + "WHERE f.friendId = :conversationId")
    abstract override fun observeConversationRecord(conversationId: String): Flow<LDFriendRelationRow?>

    /**
     * IDs with no row are simply absent, so the result can be shorter than the input and is not
     * guaranteed to follow its order.
     */
    @Query("SELECT * FROM friend_relations WHERE friendId IN (:conversationIds)")
    abstract override suspend fun listConversationRecords(conversationIds: List<String>): List<LDFriendRelationEntity>

    /**
     * Lists every stored friend ID, including deleted and blocked relations.
     */
    @Query("SELECT friendId FROM friend_relations")
    abstract override suspend fun listRecordTargetIds(): List<String>

    /** 好友列表：未删除且未拉黑。 */
    @Query(FRIEND_ROW_SELECT + "WHERE f.isDeleted = 0 AND f.isBlocked = 0 ORDER BY f.friendId")
    abstract override suspend fun listConversationViews(): List<LDFriendRelationRow>

    /** 好友列表：未删除且未拉黑。 */
    @Query(FRIEND_ROW_SELECT + "WHERE f.isDeleted = 0 AND f.isBlocked = 0 ORDER BY f.friendId")
    abstract override fun observeConversationViews(): Flow<List<LDFriendRelationRow>>

    /** 黑名单：已拉黑的关系。 */
    @Query(FRIEND_ROW_SELECT + "WHERE f.isBlocked = 1 ORDER BY f.friendId")
    abstract override fun observeConversationList(): Flow<List<LDFriendRelationRow>>

    /**
     * Whole table, with no filter on isDeleted or isBlocked.
     */
    @Query("SELECT * FROM friend_relations")
    abstract override suspend fun listAllConversations(): List<LDFriendRelationEntity>

    /**
     * MAX over an empty table gives NULL, which COALESCE turns into 0, so the Long return never
     * receives null.
     */
    @Query("SELECT COALESCE(MAX(serverUpdatedAt), 0) FROM friend_relations")
    abstract override suspend fun getMaxSeq(): Long

    /**
     * Same empty-table rule as getMaxSeq; rows whose serverUpdatedAt is NULL are skipped by MIN.
     */
    @Query("SELECT COALESCE(MIN(serverUpdatedAt), 0) FROM friend_relations")
    abstract override suspend fun getMinSeq(): Long

    /**
     * Unlike the list queries, this returns the row even when the relation is deleted or blocked.
     */
    @Query(FRIEND_ROW_SELECT + "WHERE f.friendId = :conversationId")
    abstract override suspend fun getConversationView(conversationId: String): LDFriendRelationRow?

    @Query("UPDATE friend_relations SET serverUpdatedAt = :seq WHERE friendId = :conversationId")
    abstract override suspend fun updateLastSeq(conversationId: String, seq: Long): Int

    /** isMuted：免打扰（disturbStatus 1 或 0）。 */
    @Query(
        "UPDATE friend_relations SET disturbStatus = :isMuted, localUpdatedAt = :updatedAt " +
            "WHERE friendId = :conversationId"
    )
    /**
     * Room binds the Boolean as 1 or 0. The return value counts changed rows; 0 means the friend
     * has no relation row, and none is created.
     */
    abstract override suspend fun updateMuteState(conversationId: String, isMuted: Boolean, updatedAt: Long): Int

    /** scene：关系状态 status。 */
    @Query("UPDATE friend_relations SET status = :scene, localUpdatedAt = :updatedAt WHERE friendId = :conversationId")
    abstract override suspend fun updateRecordScene(conversationId: String, scene: Int, updatedAt: Long): Int

    /** remoteReadUserId：备注。 */
    @Query(
        "UPDATE friend_relations SET remark = :remoteReadUserId, localUpdatedAt = :updatedAt " +
            "WHERE friendId = :conversationId"
    )
    abstract override suspend fun updateRemoteUserId(conversationId: String, remoteReadUserId: String, updatedAt: Long): Int

    /**
     * Returns the number of deleted rows, 0 when none matched.
     */
    @Query("DELETE FROM friend_relations WHERE friendId = :conversationId")
    abstract override suspend fun deleteConversationRecord(conversationId: String): Int

    /**
     * Rows whose primary key already exists are updated and the others are inserted, all in one
     * call.
     */
    @Upsert
    abstract override suspend fun saveConversations(records: List<LDFriendRelationEntity>)

    /** 同一状态 scene 与本地更新时间 readTime 写入每个 ID。 */
    @Query(
        "UPDATE friend_relations SET status = :scene, localUpdatedAt = :readTime " +
            "WHERE friendId IN (:conversationIds)"
    )
    /**
     * The return value counts only rows that existed; listed IDs without a relation are skipped,
     * not inserted.
     */
    abstract override suspend fun markConversationsRead(conversationIds: List<String>, scene: Int, readTime: Long): Int

    /** scene：关系状态；isMuted：是否拉黑。 */
    @Query(
        "UPDATE friend_relations SET status = :scene, isBlocked = :isMuted, localUpdatedAt = :updatedAt " +
            "WHERE friendId = :conversationId"
    )
    /**
     * Writes status and isBlocked in one statement. isMuted true stores 1 in isBlocked, which
     * moves the relation from the friend-list queries to the blacklist query.
     */
    abstract override suspend fun updateConversationState(conversationId: String, scene: Int, isMuted: Boolean, updatedAt: Long): Int

    @Update
    abstract override suspend fun updateConversationRecord(record: LDFriendRelationEntity)
}
