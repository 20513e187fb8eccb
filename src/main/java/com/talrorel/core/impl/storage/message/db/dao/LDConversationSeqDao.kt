/*
 * Moves the remote cursors stored on ld_conversation rows, matched by scene and targetId, and
 * deletes rows by targetId. Each update writes SQLite's two-argument MAX of the stored and the
 * given value, so a stale or replayed value never moves a cursor back.
 */
package com.talrorel.core.impl.storage.message.db.dao

import androidx.room.Dao
import androidx.room.Query
import conversation.store.api.ConversationSeqDao

/**
 * 会话表 ld_conversation 的远端游标（按场景与目标 ID），游标只前进不后退。
 */
@Dao
abstract class LDConversationSeqDao : ConversationSeqDao {

    /**
     * Example: with latestSeq 120 stored, seq 100 leaves 120 and seq 150 writes 150. No row is
     * created when none matches scene and targetId.
     */
    @Query("UPDATE ld_conversation SET latestSeq = MAX(latestSeq, :seq) WHERE scene = :scene AND targetId = :targetId")
    abstract override suspend fun updateRemoteSeq(scene: Int, seq: Long, targetId: String)

    @Query(
        "UPDATE ld_conversation SET remoteReadSeq = MAX(remoteReadSeq, :readSeq) " +
            "WHERE scene = :scene AND targetId = :targetId"
    )
    abstract override suspend fun updateRemoteRead(scene: Int, readSeq: Long, targetId: String)

    @Query(
        "UPDATE ld_conversation SET remoteDeliveryTime = MAX(remoteDeliveryTime, :deliveryTime) " +
            "WHERE scene = :scene AND targetId = :targetId"
    )
    abstract override suspend fun updateRemoteDeliveryTime(scene: Int, deliveryTime: Long, targetId: String)

    /**
     * Matches targetId in every scene and returns the number of deleted rows.
     */
    @Query("DELETE FROM ld_conversation WHERE targetId = :targetId")
    abstract override suspend fun deleteTarget(targetId: String): Int
}
