/*
 * Reads and writes the unread state for each scope in notification_unread_states through the
 * MemberRecordDao contract. The suspend getter reads once, while the Flow getter emits again
 * whenever Room sees the table change. Saving upserts on the primary key.
 */
package com.talrorel.core.impl.storage.message.db.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import app.db.entity.LDNotificationUnreadStateEntity
import conversation.store.api.MemberRecordDao
import kotlinx.coroutines.flow.Flow

/**
 * 通知未读状态表 notification_unread_states 的 Room DAO（memberId 即 scope）。
 */
@Dao
abstract class LDNotificationUnreadStateDao : MemberRecordDao {

    @Query("SELECT * FROM notification_unread_states WHERE scope = :memberId")
    abstract override suspend fun getMemberRecord(memberId: String): LDNotificationUnreadStateEntity?

    @Query("SELECT * FROM notification_unread_states WHERE scope = :memberId")
    abstract override fun observeMemberRecord(memberId: String): Flow<LDNotificationUnreadStateEntity?>

    @Upsert
    abstract override suspend fun saveMemberRecord(record: LDNotificationUnreadStateEntity)
}
