/*
 * Room DAO over ld_conversation implementing ConversationDao. Plain UPDATE queries write exactly
 * the values passed, and the callers shown compute maxima before calling; only updateLastMessage
 * keeps latestSeq from moving back in SQL. upsertConversation combines an ignoring insert with a
 * parties update in one transaction. List and single-row queries share LIST_ROW_SELECT, which
 * joins profiles, friend relations and the last message to build display rows.
 */
package com.talrorel.core.impl.storage.message.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import app.db.entity.LDConversationEntity
import app.db.entity.LDConversationRecord
import conversation.store.api.ConversationDao
import im.db.row.LDConversationListRow
import kotlinx.coroutines.flow.Flow

/**
 * SELECT of LDConversationListRow: the title is the friend remark, else the profile nickname; the
 * preview is the last message's text; muted means a non-zero disturb status.
 */
private const val LIST_ROW_SELECT =
    "SELECT c.conversationId, c.scene, c.targetId, " +
        "COALESCE(NULLIF(f.remark, ''), p.nickname) AS title, p.avatar AS avatar, " +
        "c.senderId, c.receiverId, c.lastMessageId, c.lastMessageType, " +
        "COALESCE(m.text, '') AS lastMessagePreview, c.lastMessageSeq, c.lastOrderKey, c.unreadCount, " +
        "(COALESCE(f.disturbStatus, 0) != 0) AS isMuted, c.pinnedAt, c.lastMessageTime, " +
        "c.archivedAt, c.archivedPinnedAt " +
        "FROM ld_conversation c " +
        "LEFT JOIN user_profiles p ON p.userId = c.targetId " +
        "LEFT JOIN friend_relations f ON f.friendId = c.targetId " +
        "LEFT JOIN ld_message m ON m.messageId = c.lastMessageClientMsgId "

/**
 * 会话表 ld_conversation 的 Room DAO。
 */
@Dao
abstract class LDConversationDao : ConversationDao {

    /**
     * Both values overwrite the stored ones with no comparison.
     */
    @Query(
        "UPDATE ld_conversation SET latestSeq = :latestSeq, lastOrderKey = :lastOrderKey " +
            "WHERE conversationId = :conversationId"
    )
    abstract override suspend fun updateLatestSeq(conversationId: String, latestSeq: Long, lastOrderKey: Long): Int

    /**
     * Writes all three read fields as given; LDMessageStateStore and markRead pass values they
     * have already maximized.
     */
    @Query(
        "UPDATE ld_conversation SET unreadCount = :unreadCount, localReadSeq = :localReadSeq, " +
            "localReadTime = :localReadTime, updatedAt = :updatedAt WHERE conversationId = :conversationId"
    )
    abstract override suspend fun updateUnreadCount(
        conversationId: String,
        unreadCount: Int,
        localReadSeq: Long,
        localReadTime: Long,
        updatedAt: Long,
    ): Int

    /**
     * Leaves unreadCount unchanged.
     */
    @Query(
        "UPDATE ld_conversation SET localReadSeq = :readSeq, localReadTime = :readTime, updatedAt = :updatedAt " +
            "WHERE conversationId = :conversationId"
    )
    abstract override suspend fun updateLocalReadState(
        conversationId: String,
        readSeq: Long,
        readTime: Long,
        updatedAt: Long,
    ): Int

    /**
     * Does not touch updatedAt.
     */
    @Query(
        "UPDATE ld_conversation SET remoteDeliverySeq = :deliverySeq, remoteDeliveryTime = :deliveryTime " +
            "WHERE conversationId = :conversationId"
    )
    abstract override suspend fun updateRemoteDelivery(conversationId: String, deliverySeq: Long, deliveryTime: Long): Int

    /**
     * Leaves lastMessageId, lastMessageType and lastOrderKey as they were; the deletion refresh
     * uses this to point at the newest remaining message.
     */
    @Query(
        "UPDATE ld_conversation SET lastMessageSeq = :lastMessageSeq, lastMessageTime = :lastMessageTime, " +
            "lastMessageClientMsgId = :lastMessageClientMsgId, updatedAt = :updatedAt WHERE conversationId = :conversationId"
    )
    abstract override suspend fun updateLastMessageInfo(
        conversationId: String,
        lastMessageSeq: Long,
        lastMessageTime: Long,
        lastMessageClientMsgId: String,
        updatedAt: Long,
    ): Int

    /** 已存在时不插入，返回 -1。 */
    @Insert(entity = LDConversationEntity::class, onConflict = OnConflictStrategy.IGNORE)
    abstract override suspend fun insertConversation(conversation: LDConversationRecord): Long

    /**
     * Also sets updatedAt, unlike updateHidden.
     */
    @Query("UPDATE ld_conversation SET hiddenByUser = :hidden, updatedAt = :updatedAt WHERE conversationId = :conversationId")
    abstract override suspend fun updateHiddenByUser(conversationId: String, hidden: Boolean, updatedAt: Long): Int

    /**
     * Either hidden flag removes the row from scene lists and from the unread total that excludes
     * hidden conversations.
     */
    @Query("UPDATE ld_conversation SET hiddenByBlock = :hidden, updatedAt = :updatedAt WHERE conversationId = :conversationId")
    abstract override suspend fun updateHiddenByBlock(conversationId: String, hidden: Boolean, updatedAt: Long): Int

    /** ld_conversation 没有保存同步开关的列，不改任何行（返回 0）。 */
    override suspend fun setSyncEnabled(enabled: Boolean): Int = 0

    /** 让一条消息成为会话的最后一条；latestSeq 只前进。 */
    @Query(
        "UPDATE ld_conversation SET lastMessageClientMsgId = :messageId, lastMessageId = :serverMsgId, " +
            "lastMessageType = :messageType, lastMessageTime = :messageTime, lastMessageSeq = :seq, " +
            "latestSeq = MAX(latestSeq, :seq), lastOrderKey = :orderKey, updatedAt = :updatedAt " +
            "WHERE conversationId = :conversationId"
    )
    /**
     * Example: latestSeq 50 and seq 40 set lastMessageSeq to 40 but keep latestSeq at 50.
     */
    abstract suspend fun updateLastMessage(
        conversationId: String,
        messageId: String,
        serverMsgId: String?,
        messageType: Int,
        messageTime: Long,
        seq: Long,
        orderKey: Long,
        updatedAt: Long,
    ): Int

    /**
     * Adds the delta inside SQL, so no prior read is needed; a missing conversation changes 0
     * rows.
     */
    @Query("UPDATE ld_conversation SET unreadCount = unreadCount + :delta WHERE conversationId = :conversationId")
    abstract suspend fun addUnreadCount(conversationId: String, delta: Int): Int

    /**
     * 没有该会话时以零值游标新建一行，否则只更新参与方与隐藏标记；返回 1 或更新的行数。
     */
    @Transaction
    override suspend fun upsertConversation(
        conversationId: String,
        scene: Int,
        targetId: String,
        peerUserId: String,
        senderId: String,
        receiverId: String,
        hiddenByUser: Boolean,
        hiddenByBlock: Boolean,
        updatedAt: Long,
    ): Int {
        // IGNORE returns -1 when the ID already exists, and the existing row's cursors, counts and
        // pins stay as they are.
        val inserted = insertConversation(
            LDConversationRecord(
                conversationId = conversationId,
                scene = scene,
                targetId = targetId,
                peerUserId = peerUserId,
                senderId = senderId,
                receiverId = receiverId,
                lastMessageClientMsgId = null,
                latestSeq = 0L,
                lastOrderKey = 0L,
                unreadCount = 0,
                localReadSeq = 0L,
                localReadTime = 0L,
                remoteDeliverySeq = 0L,
                remoteDeliveryTime = 0L,
                remoteReadSeq = 0L,
                remoteReadTime = 0L,
                remoteReadUserId = null,
                pinnedAt = 0L,
                hiddenByUser = hiddenByUser,
                hiddenByBlock = hiddenByBlock,
                totalUnreadSuppressedReason = 0,
                unreadPolicyVersion = 1,
                archivedAt = 0L,
                archivedPinnedAt = 0L,
                createdAt = updatedAt,
                updatedAt = updatedAt,
            )
        )
        // A fresh insert reports 1; otherwise the parties and both hidden flags are overwritten
        // with the given values.
        if (inserted != -1L) return 1
        return updateConversationParties(
            conversationId, scene, targetId, peerUserId, senderId, receiverId, hiddenByUser, hiddenByBlock, updatedAt,
        )
    }

    /**
     * Changes only parties, hidden flags and updatedAt; cursors, unread counts, pins and archive
     * columns are untouched.
     */
    @Query(
        "UPDATE ld_conversation SET scene = :scene, targetId = :targetId, peerUserId = :peerUserId, " +
            "senderId = :senderId, receiverId = :receiverId, hiddenByUser = :hiddenByUser, " +
            "hiddenByBlock = :hiddenByBlock, updatedAt = :updatedAt WHERE conversationId = :conversationId"
    )
    abstract suspend fun updateConversationParties(
        conversationId: String,
        scene: Int,
        targetId: String,
        peerUserId: String,
        senderId: String,
        receiverId: String,
        hiddenByUser: Boolean,
        hiddenByBlock: Boolean,
        updatedAt: Long,
    ): Int

    /** 有则更新记录中的列，没有则插入（最后一条消息的列取默认值）。 */
    @Upsert(entity = LDConversationEntity::class)
    abstract override suspend fun updateConversation(conversation: LDConversationRecord)

    /**
     * This statement removes only the conversation row, not its messages in ld_message.
     */
    @Query("DELETE FROM ld_conversation WHERE conversationId = :conversationId")
    abstract override suspend fun deleteConversation(conversationId: String): Int

    /**
     * Writes lastMessageId, the column that applyMessage fills with the server message ID.
     */
    @Query(
        "UPDATE ld_conversation SET lastMessageId = :lastMessageId, lastMessageTime = :lastMessageTime, " +
            "lastMessageSeq = :lastMessageSeq, updatedAt = :updatedAt WHERE conversationId = :conversationId"
    )
    abstract override suspend fun updateLastMessageTimes(
        conversationId: String,
        lastMessageId: String,
        lastMessageTime: Long,
        lastMessageSeq: Long,
        updatedAt: Long,
    ): Int

    /**
     * Changes hiddenByUser without touching updatedAt.
     */
    @Query("UPDATE ld_conversation SET hiddenByUser = :hidden WHERE conversationId = :conversationId")
    abstract override suspend fun updateHidden(conversationId: String, hidden: Boolean): Int

    /**
     * Matches by scene and target ID, so a caller can hide a conversation without knowing its ID.
     */
    @Query("UPDATE ld_conversation SET hiddenByUser = :hidden WHERE scene = :scene AND targetId = :targetId")
    abstract override suspend fun updateHiddenForScene(scene: Int, targetId: String, hidden: Boolean): Int

    /**
     * Lists sort pinnedAt in descending order, so a larger value comes first; new rows start at 0.
     */
    @Query("UPDATE ld_conversation SET pinnedAt = :pinnedAt WHERE conversationId = :conversationId")
    abstract override suspend fun updatePinnedAt(conversationId: String, pinnedAt: Long): Int

    /** 取消归档时 archivedAt 归零。 */
    @Query(
        "UPDATE ld_conversation SET archivedAt = CASE WHEN :archived THEN :archivedAt ELSE 0 END " +
            "WHERE conversationId = :conversationId"
    )
    /**
     * The Boolean binds as 1 or 0, and with false archivedAt becomes 0 whatever value was passed;
     * archivedPinnedAt is not touched.
     */
    abstract override suspend fun updateArchived(conversationId: String, archived: Boolean, archivedAt: Long): Int

    @Query(
        "UPDATE ld_conversation SET localReadSeq = :readSeq, localReadTime = :readTime " +
            "WHERE scene = :scene AND conversationId = :conversationId"
    )
    /**
     * Scene and conversation ID must both match; unreadCount and updatedAt are left alone.
     */
    abstract override suspend fun updateReadState(scene: Int, conversationId: String, readSeq: Long, readTime: Long): Int

    /** 该场景下未隐藏的会话：置顶的在前，再按 lastOrderKey 新的在前。 */
    @Query(
        LIST_ROW_SELECT + "WHERE c.scene = :scene AND c.hiddenByUser = 0 AND c.hiddenByBlock = 0 " +
            "ORDER BY c.pinnedAt DESC, c.lastOrderKey DESC"
    )
    /**
     * Emits again whenever any queried table changes; hidden rows are excluded, and rows with
     * equal pinnedAt put the higher lastOrderKey first.
     */
    abstract override fun observeConversations(scene: Int): Flow<List<LDConversationListRow>>

    /**
     * No hidden filter here, so a hidden conversation still emits.
     */
    @Query(LIST_ROW_SELECT + "WHERE c.conversationId = :conversationId")
    abstract override fun observeConversation(conversationId: String): Flow<LDConversationListRow?>

    /**
     * Emits the raw entity with all cursor columns, or null while the row is absent.
     */
    @Query("SELECT * FROM ld_conversation WHERE conversationId = :conversationId")
    abstract override fun observeConversationEntity(conversationId: String): Flow<LDConversationEntity?>

    /**
     * Same filter and order as observeConversations, read once.
     */
    @Query(
        LIST_ROW_SELECT + "WHERE c.scene = :scene AND c.hiddenByUser = 0 AND c.hiddenByBlock = 0 " +
            "ORDER BY c.pinnedAt DESC, c.lastOrderKey DESC"
    )
    abstract override suspend fun listConversationsByScene(scene: Int): List<LDConversationListRow>

    /**
     * Returns the display row even when the conversation is hidden.
     */
    @Query(LIST_ROW_SELECT + "WHERE c.conversationId = :conversationId")
    abstract override suspend fun getConversation(conversationId: String): LDConversationListRow?

    @Query("SELECT * FROM ld_conversation WHERE conversationId = :conversationId")
    abstract override suspend fun getConversationEntity(conversationId: String): LDConversationEntity?

    @Query("SELECT targetId FROM ld_conversation WHERE scene = :scene")
    abstract override suspend fun listTargetIds(scene: Int): List<String>

    /** 未读总数；includeHidden 为 false 时不算隐藏的会话。 */
    @Query(
        "SELECT COALESCE(SUM(unreadCount), 0) FROM ld_conversation " +
            "WHERE :includeHidden OR (hiddenByUser = 0 AND hiddenByBlock = 0)"
    )
    /**
     * SUM over no rows is NULL, which COALESCE turns into 0; includeHidden binds as 1 or 0.
     */
    abstract override fun observeUnreadCount(includeHidden: Boolean): Flow<Int>
}
