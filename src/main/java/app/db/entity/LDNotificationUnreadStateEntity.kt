/*
 * Room table with one row per scope string, holding read and maximum sequence numbers, an unread
 * count and timestamps, with an index on updatedAt.
 */
package app.db.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * 通知未读状态（本地）。
 */
@Entity(
    tableName = "notification_unread_states",
    indices = [Index(value = ["updatedAt"], name = "idx_notification_unread_updatedAt")],
)
data class LDNotificationUnreadStateEntity(
    @PrimaryKey val scope: String,
    val readSeq: Long,
    val maxSeq: Long,
    val unreadCount: Int,
    val lastReadAt: Long,
    val createdAt: Long,
    val updatedAt: Long,
)
