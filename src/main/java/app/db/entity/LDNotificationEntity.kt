/*
 * Room entity for one notification row. It holds user, operator and sharer details, a status, the
 * raw JSON content, and both server and local time stamps.
 */
package app.db.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * 通知（本地，表 notifications）。requestId 唯一；其余列与 LDNotificationRow 同名。
 */
@Entity(
    tableName = "notifications",
    indices = [
        Index(value = ["requestId"], name = "idx_notifications_requestId", unique = true),
        Index(value = ["notificationType"], name = "idx_notifications_type"),
    ],
)
/**
 * localId defaults to 0 so that Room assigns the key on insert. requestId is nullable, and a
 * unique index in SQLite still allows several rows whose requestId is null.
 */
data class LDNotificationEntity(
    @PrimaryKey(autoGenerate = true) val localId: Long = 0L,
    val requestId: String?,
    val seq: Long?,
    val notificationType: Int,
    val sceneCode: Long? = null,
    val userId: String,
    val userName: String? = null,
    val operatorId: String,
    val operatorName: String? = null,
    val sharerId: String? = null,
    val sharerName: String? = null,
    val sharerNickname: String? = null,
    val sharerAvatar: String? = null,
    val parentRequestId: String? = null,
    val status: Long = 0L,
    /** 通知原文（JSON）。 */
    val contentJson: String? = null,
    val serverCreatedAt: Long? = null,
    val serverUpdatedAt: Long? = null,
    val localCreatedAt: Long,
    val localUpdatedAt: Long,
)
