package com.talrorel.core.impl.contact.store

import com.talrorel.core.impl.storage.message.db.database.LDMessageDatabase
import imsdk.protocol.model.netty.message.body.common.notification.HistoryNotifications
import imsdk.protocol.model.netty.message.body.common.notification.Notification

/**
 * 单个用户的通知落库：好友通知及其未读状态。
 */
class LDNotificationStore(private val db: LDMessageDatabase) {

    /** 保存一条实时通知。 */
    suspend fun handleNotification(notification: Notification): Unit =
        throw NotImplementedError("Inbound events: messages, read and delivery states, commands, notifications, presence (section F)")

    /** 保存历史同步下发的通知。 */
    suspend fun handleHistoryNotifications(history: HistoryNotifications): Unit =
        throw NotImplementedError("Inbound events: messages, read and delivery states, commands, notifications, presence (section F)")
}
