/*
 * Room DAO over ld_message that fulfils the GroupDao contract with message-table SQL. Most reads
 * skip soft-deleted rows through isDeleted = 0. Pages are keyset cursors on (orderKey, seq), with
 * a null seq treated as 0. Updates return changed-row counts, which callers use to decide whether
 * to notify. Deletion is normally soft through removeGroupMembers, while deleteGroup removes the
 * row. Parameter names follow GroupDao, and each query binds them to message columns as its KDoc
 * lists.
 */
package com.talrorel.core.impl.storage.message.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.db.entity.ChatMessageEntity
import conversation.store.api.GroupDao
import kotlinx.coroutines.flow.Flow

/**
 * 聊天消息表 ld_message 的 Room DAO。
 *
 * GroupDao 的方法名与参数名不表示消息的含义；每个方法的 KDoc 写明各参数对应的列。
 */
@Dao
abstract class LDChatMessageDao : GroupDao {

    /**
     * REPLACE deletes any row that conflicts on a key and inserts the new one, so every column
     * comes from the given entity; the result is the new row ID.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract override suspend fun saveGroup(group: ChatMessageEntity): Long

    /**
     * The same replace rule applies to each entity in the list.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract override suspend fun saveGroups(groups: List<ChatMessageEntity>)

    /** groupId：本地消息 ID。 */
    @Query("SELECT * FROM ld_message WHERE messageId = :groupId LIMIT 1")
    abstract override suspend fun getGroup(groupId: String): ChatMessageEntity?

    /** targetId：服务端消息 ID。 */
    @Query("SELECT * FROM ld_message WHERE serverMsgId = :targetId LIMIT 1")
    abstract override suspend fun getGroupByTarget(targetId: String): ChatMessageEntity?

    /** groupId：本地消息 ID；已删除的消息不返回。 */
    @Query("SELECT * FROM ld_message WHERE messageId = :groupId AND isDeleted = 0 LIMIT 1")
    abstract override suspend fun findGroup(groupId: String): ChatMessageEntity?

    /** scope：会话 ID；游标 (orderKey, seq) 之前的消息，新的在前。 */
    @Query(
        "SELECT * FROM ld_message WHERE conversationId = :scope AND isDeleted = 0 " +
            "AND (orderKey < :cursorTime OR (orderKey = :cursorTime AND COALESCE(seq, 0) < :cursorSeq)) " +
            "ORDER BY orderKey DESC, COALESCE(seq, 0) DESC LIMIT :limit"
    )
    /**
     * Example: cursor (100, 5) returns rows with keys below 100, plus rows with key 100 and seq
     * below 5. The next page passes the oldest row's orderKey and seq, and Long.MAX_VALUE for both
     * yields the newest rows.
     */
    abstract override suspend fun listGroupsPaged(
        scope: String,
        cursorTime: Long,
        cursorSeq: Long,
        limit: Int,
    ): List<ChatMessageEntity>

    /** scope：会话 ID；游标 (orderKey, seq) 之后的消息，旧的在前。 */
    @Query(
        "SELECT * FROM ld_message WHERE conversationId = :scope AND isDeleted = 0 " +
            "AND (orderKey > :cursorTime OR (orderKey = :cursorTime AND COALESCE(seq, 0) > :cursorSeq)) " +
            "ORDER BY orderKey ASC, COALESCE(seq, 0) ASC LIMIT :limit"
    )
    /**
     * Mirror of listGroupsPaged for reading forward; passing the newest loaded row's key and seq
     * returns the rows that follow it.
     */
    abstract override suspend fun listGroupsPagedAfter(
        scope: String,
        cursorTime: Long,
        cursorSeq: Long,
        limit: Int,
    ): List<ChatMessageEntity>

    /** groupId：会话 ID；memberIds：消息 ID；role：写入的 quoteState。 */
    @Query(
        "UPDATE ld_message SET quoteState = :role, updatedAt = :updatedAt " +
            "WHERE conversationId = :groupId AND messageId IN (:memberIds)"
    )
    /**
     * Also matches soft-deleted rows and returns how many rows matched.
     */
    abstract override suspend fun updateGroupMembers(
        groupId: String,
        memberIds: List<String>,
        role: Int,
        updatedAt: Long,
    ): Int

    /** 软删除：groupId 会话 ID，memberIds 消息 ID；返回新删除的行数。 */
    @Query(
        "UPDATE ld_message SET isDeleted = 1, updatedAt = :updatedAt " +
            "WHERE conversationId = :groupId AND messageId IN (:memberIds) AND isDeleted = 0"
    )
    /**
     * The isDeleted = 0 condition makes a second delete of the same ID return 0.
     */
    abstract override suspend fun removeGroupMembers(groupId: String, memberIds: List<String>, updatedAt: Long): Int

    /** groupId：会话 ID；memberIds：消息 ID。 */
    @Query("SELECT * FROM ld_message WHERE conversationId = :groupId AND messageId IN (:memberIds)")
    abstract override suspend fun listGroupMembersByIds(groupId: String, memberIds: List<String>): List<ChatMessageEntity>

    /**
     * rawStatus：本地消息 ID；nextOwnerId 发送状态，groupId 进度，role 已读状态，remark 错误码。
     */
    @Query(
        "UPDATE ld_message SET sendStatus = :nextOwnerId, progress = :groupId, readState = :role, " +
            "errorCode = :remark, updatedAt = :updatedAt WHERE messageId = :rawStatus"
    )
    /**
     * Unlike updateGroupAdmin, this also sets readState and leaves errorMessage alone.
     */
    abstract override suspend fun updateGroupOwner(
        nextOwnerId: Int,
        groupId: Int,
        role: Int,
        remark: Int?,
        rawStatus: String,
        updatedAt: Long,
    ): Int

    /**
     * scopedTargetId：本地消息 ID；groupId 发送状态，nextStatus 进度，remark 错误码，rawStatus 错误信息。
     */
    @Query(
        "UPDATE ld_message SET sendStatus = :groupId, progress = :nextStatus, errorCode = :remark, " +
            "errorMessage = :rawStatus, updatedAt = :updatedAt WHERE messageId = :scopedTargetId"
    )
    /**
     * markRetry calls this with progress 0 and a null error code.
     */
    abstract override suspend fun updateGroupAdmin(
        scopedTargetId: String,
        groupId: Int,
        nextStatus: Int,
        remark: Int?,
        rawStatus: String,
        updatedAt: Long,
    ): Int

    /** nextOwnerId：会话 ID；groupId：消息 ID；contentIdentifier：是否归档。 */
    @Query(
        "UPDATE ld_message SET isArchived = :contentIdentifier, updatedAt = :updatedAt " +
            "WHERE conversationId = :nextOwnerId AND messageId = :groupId"
    )
    /**
     * Sets the archive flag on a single message row, matched by both conversation ID and message
     * ID.
     */
    abstract override suspend fun updateGroupRole(
        nextOwnerId: String,
        groupId: String,
        updatedAt: Long,
        contentIdentifier: Boolean,
    ): Int

    /** scene：发送状态；limit：updatedAt 的上限（含）。 */
    @Query("SELECT * FROM ld_message WHERE sendStatus = :scene AND updatedAt <= :limit")
    abstract override suspend fun listGroupsByScene(scene: Int, limit: Long): List<ChatMessageEntity>

    /** scope：会话 ID；未删除的消息，新的在前，表变化时重新发出。 */
    @Query(
        "SELECT * FROM ld_message WHERE conversationId = :scope AND isDeleted = 0 " +
            "ORDER BY orderKey DESC, COALESCE(seq, 0) DESC"
    )
    /**
     * Room re-runs the query and emits again whenever ld_message changes, so newly soft-deleted
     * rows drop out of the list.
     */
    abstract override fun observeGroups(scope: String): Flow<List<ChatMessageEntity>>

    /** groupId：会话 ID；orderKey 小于 remark 的消息，新的在前。 */
    @Query(
        "SELECT * FROM ld_message WHERE conversationId = :groupId AND isDeleted = 0 AND orderKey < :remark " +
            "ORDER BY orderKey DESC LIMIT :limit"
    )
    /**
     * Ordered by orderKey only, so rows that share a key come back in no fixed order.
     */
    abstract override suspend fun listGroupMembers(groupId: String, remark: Long, limit: Int): List<ChatMessageEntity>

    /** groupId：会话 ID；seq 大于 versionReadCursor 的消息，按 seq 升序，最多 receivedAt 条。 */
    @Query(
        "SELECT * FROM ld_message WHERE conversationId = :groupId AND isDeleted = 0 AND seq > :versionReadCursor " +
            "ORDER BY seq ASC LIMIT :receivedAt"
    )
    /**
     * Rows with a null seq never satisfy seq > cursor and are skipped.
     */
    abstract override suspend fun listGroupMembersSince(
        groupId: String,
        versionReadCursor: Long,
        receivedAt: Int,
    ): List<ChatMessageEntity>

    /** groupType：消息类型。 */
    @Query("SELECT * FROM ld_message WHERE messageType = :groupType AND isDeleted = 0")
    abstract override suspend fun listGroupsByType(groupType: Int): List<ChatMessageEntity>

    /** scope：会话 ID；对方发来、seq 大于已读游标 versionReadCursor 的消息，最多 receivedAt 条。 */
    @Query(
        "SELECT * FROM ld_message WHERE conversationId = :scope AND isDeleted = 0 AND isOutgoing = 0 " +
            "AND seq > :versionReadCursor ORDER BY seq ASC LIMIT :receivedAt"
    )
    /**
     * LDMessageStateStore counts unread messages with this, passing Int.MAX_VALUE as the limit.
     */
    abstract override suspend fun listGroupsSince(
        scope: String,
        versionReadCursor: Long,
        receivedAt: Int,
    ): List<ChatMessageEntity>

    /** scope：会话 ID；orderKey 大于 versionReadCursor 的消息，旧的在前，最多 receivedAt 条。 */
    @Query(
        "SELECT * FROM ld_message WHERE conversationId = :scope AND isDeleted = 0 AND orderKey > :versionReadCursor " +
            "ORDER BY orderKey ASC LIMIT :receivedAt"
    )
    /**
     * Compares orderKey alone, unlike listGroupsPagedAfter, so rows that share the cursor key are
     * left out.
     */
    abstract override suspend fun listGroupsAfter(
        scope: String,
        versionReadCursor: Long,
        receivedAt: Int,
    ): List<ChatMessageEntity>

    /** groupId：本地消息 ID（物理删除）。 */
    @Query("DELETE FROM ld_message WHERE messageId = :groupId")
    abstract override suspend fun deleteGroup(groupId: String): Int

    /**
     * groupId：本地消息 ID；name 媒体地址，notice 缩略图地址，avatar 本地路径，lastSeq/lastReadSeq 宽高，
     * version 时长。
     */
    @Query(
        "UPDATE ld_message SET mediaUrl = :name, thumbnailUrl = :notice, localPath = :avatar, " +
            "imageWidth = :lastSeq, imageHeight = :lastReadSeq, duration = :version, updatedAt = :updatedAt " +
            "WHERE messageId = :groupId"
    )
    /**
     * Every media column is overwritten; width, height and duration become NULL when null is
     * passed.
     */
    abstract override suspend fun updateGroupProfile(groupId: String, name: String, notice: String, avatar: String, lastSeq: Int?, lastReadSeq: Int?, version: Long?, updatedAt: Long): Int

    /** groupId：本地消息 ID；displayName：新文本；receivedAt：更新时间。 */
    @Query("UPDATE ld_message SET text = :displayName, updatedAt = :receivedAt WHERE messageId = :groupId")
    abstract override suspend fun updateGroupInfo(groupId: String, displayName: String, receivedAt: Long): Int

    /**
     * groupId：会话 ID；contentId：本地消息 ID；role 发送状态，homePage 进度，contentIdentifier 错误码，
     * remark 更新时间。
     */
    @Query(
        "UPDATE ld_message SET sendStatus = :role, progress = :homePage, errorCode = :contentIdentifier, " +
            "updatedAt = :remark WHERE conversationId = :groupId AND messageId = :contentId"
    )
    /**
     * Scoped by conversation and message ID, so a mismatched conversation ID changes 0 rows.
     */
    abstract override suspend fun updateGroupStatus(groupId: String, role: Int, homePage: Int, contentIdentifier: Int?, contentId: String, remark: Long): Int

    /** groupId：本地消息 ID；jwtId 已读状态，panelCaption quoteState，deleteAfterDays 进度，remark 更新时间。 */
    @Query(
        "UPDATE ld_message SET readState = :jwtId, quoteState = :panelCaption, progress = :deleteAfterDays, " +
            "updatedAt = :remark WHERE messageId = :groupId"
    )
    /**
     * Writes readState, quoteState and progress together, matched by message ID with no
     * conversation filter.
     */
    abstract override suspend fun updateGroupName(groupId: String, jwtId: Int, panelCaption: Int, deleteAfterDays: Int, remark: Long): Int

    /**
     * groupId：会话 ID；发送状态为 senderId 的消息改为 displayName，进度 jwtId，grantedBalance 更新时间。
     */
    @Query(
        "UPDATE ld_message SET sendStatus = :displayName, progress = :jwtId, updatedAt = :grantedBalance " +
            "WHERE conversationId = :groupId AND sendStatus = :senderId"
    )
    /**
     * Moves every row of the conversation from one send status to another; for example, senderId 1
     * and displayName 2 turn all status-1 rows into status 2.
     */
    abstract override suspend fun updateGroupCount(groupId: String, senderId: Int, displayName: Int, jwtId: Int, grantedBalance: Long): Int

    /**
     * 发送状态为 groupId 且 updatedAt 不晚于 jwtId 的消息：发送状态改为 senderId，进度 displayName，
     * 错误码 signInTime，错误信息 targetUserId，grantedBalance 更新时间。
     */
    @Query(
        "UPDATE ld_message SET sendStatus = :senderId, progress = :displayName, errorCode = :signInTime, " +
            "errorMessage = :targetUserId, updatedAt = :grantedBalance WHERE sendStatus = :groupId AND updatedAt <= :jwtId"
    )
    /**
     * Spans all conversations: rows in status groupId whose updatedAt is at or before jwtId are
     * rewritten, so a cutoff of now minus an interval picks the rows not updated since then.
     */
    abstract override suspend fun updateGroupSettings(groupId: Int, senderId: Int, displayName: Int, jwtId: Long, signInTime: Int?, targetUserId: String, grantedBalance: Long): Int

    /**
     * 服务端确认：groupId 本地消息 ID；role 发送状态，status 进度，type 已读状态，name 服务端消息 ID，
     * lastSeq seq，lastReadSeq 服务端时间，version orderKey。
     */
    @Query(
        "UPDATE ld_message SET sendStatus = :role, progress = :status, readState = :type, serverMsgId = :name, " +
            "seq = :lastSeq, serverTime = :lastReadSeq, orderKey = :version, updatedAt = :updatedAt WHERE messageId = :groupId"
    )
    /**
     * Also rewrites orderKey, so a confirmed message can change position in every query ordered by
     * it.
     */
    abstract override suspend fun updateGroupDetails(groupId: String, role: Int, status: Int, type: Int, name: String, lastSeq: Long?, lastReadSeq: Long?, version: Long, updatedAt: Long): Int

    /** 已在表中的消息 ID。 */
    @Query("SELECT messageId FROM ld_message WHERE messageId IN (:candidateIds)")
    abstract override suspend fun filterExistingGroupIds(candidateIds: List<String>): List<String>

    /**
     * groupId：会话 ID；最大 seq（没有时为 0）；displayName 非空时不算该发送者的消息，jwtId 为 true 时
     * 也算已删除的消息。
     */
    @Query(
        "SELECT COALESCE(MAX(seq), 0) FROM ld_message WHERE conversationId = :groupId " +
            "AND (:displayName IS NULL OR senderId != :displayName) AND (:jwtId OR isDeleted = 0)"
    )
    /**
     * A non-null displayName excludes that sender's rows and also rows whose senderId is NULL,
     * because NULL != x is not true in SQL. jwtId binds as 1 or 0, so true includes deleted rows,
     * and COALESCE turns an empty set into 0.
     */
    abstract override suspend fun getGroupVersion(groupId: String, displayName: String?, jwtId: Boolean): Long
}
