/*
 * Stores one user's friend notifications and keeps the "friend" unread state in step with them.
 * Each notification runs in its own Room transaction that saves the record by requestId and then
 * reads, updates and writes back the unread state within that transaction. History batches are
 * replayed through the same path in the order given, and other notification types are not stored.
 */
package com.talrorel.core.impl.contact.store

import androidx.room.withTransaction
import app.db.entity.LDNotificationEntity
import app.db.entity.LDNotificationUnreadStateEntity
import com.talrorel.core.impl.storage.message.db.database.LDMessageDatabase
import f.n.a.b.friend.FriendNotificationTypes
import imsdk.protocol.model.netty.message.body.common.notification.HistoryNotifications
import imsdk.protocol.model.netty.message.body.common.notification.Notification
import com.altavio.solutions.model.netty.v2.protobuf.notification.Notification.NotificationType

/**
 * 单个用户的通知落库：好友通知（FriendNotificationTypes）按 requestId 保存，新的一条计入 "friend" 的未读状态；
 * 其余类型不保存。
 */
class LDNotificationStore(private val db: LDMessageDatabase) {
    private val notificationDao = db.getNotificationDao()
    private val unreadStateDao = db.getNotificationUnreadStateDao()

    /** 保存一条实时通知；实时与历史通知可能同时写入，未读状态在同一事务里读改写。 */
    suspend fun handleNotification(notification: Notification): Unit = db.withTransaction {
        // UNRECOGNIZED, which protobuf uses for unknown enum numbers, is filtered out before
        // number is read, because reading its number throws.
        val type = notification.notificationType.takeIf { it != NotificationType.UNRECOGNIZED }?.number ?: return@withTransaction
        if (type !in FriendNotificationTypes.friendNotificationTypes) return@withTransaction
        val requestId = notification.requestId.toString()
        // Checked before the save: a requestId seen before is overwritten with the new fields but
        // does not raise the unread count.
        val isNew = notificationDao.getMessageRecord(requestId) == null
        val now = System.currentTimeMillis()
        notificationDao.saveMessageRecord(
            LDNotificationEntity(
                requestId = requestId,
                seq = notification.seq,
                notificationType = type,
                sceneCode = notification.sceneCode,
                userId = notification.userId.toString(),
                userName = notification.userName.ifBlank { null },
                operatorId = notification.operatorId.toString(),
                operatorName = notification.operatorName.ifBlank { null },
                sharerId = notification.sharerId.takeIf { it > 0L }?.toString(),
                sharerName = notification.sharerName.ifBlank { null },
                parentRequestId = notification.parentRequestId.takeIf { it > 0L }?.toString(),
                status = notification.status,
                serverCreatedAt = notification.createdAt,
                serverUpdatedAt = notification.updatedAt,
                localCreatedAt = now,
                localUpdatedAt = now,
            )
        )
        // The first stored friend notification starts from a zeroed state for this scope.
        val state = unreadStateDao.getMemberRecord(FRIEND_SCOPE)
            ?: LDNotificationUnreadStateEntity(FRIEND_SCOPE, 0L, 0L, 0, 0L, now, now)
        // maxSeq never goes backwards, e.g. stored 40 and an incoming seq of 35 keeps 40;
        // unreadCount rises by one only for a new requestId.
        unreadStateDao.saveMemberRecord(
            state.copy(
                maxSeq = maxOf(state.maxSeq, notification.seq),
                unreadCount = state.unreadCount + if (isNew) 1 else 0,
                updatedAt = now,
            )
        )
    }

    /** 保存历史同步下发的通知（按下发顺序）。 */
    suspend fun handleHistoryNotifications(history: HistoryNotifications) {
        // Each item runs its own transaction, so a failure part-way leaves the earlier
        // notifications saved.
        history.notificationsList.forEach { handleNotification(it) }
    }

    private companion object {
        /** 好友通知未读状态的 scope。 */
        const val FRIEND_SCOPE = "friend"
    }
}
