/*
 * Exposes the protobuf numbers of the four friend notification types as a list, plus the apply
 * type alone.
 */
package f.n.a.b.friend

import com.altavio.solutions.model.netty.v2.protobuf.notification.Notification

/**
 * 好友相关的通知类型。
 * 说明：Notification.NotificationType 为 protobuf 生成类型。
 */
internal object FriendNotificationTypes {
    // 好友申请 / 接受 / 拒绝 / 删除 对应的类型编号
    val friendNotificationTypes: List<Int> = listOf(
        Notification.NotificationType.FRIEND_APPLY,
        Notification.NotificationType.FRIEND_ACCEPT,
        Notification.NotificationType.FRIEND_REJECT,
        Notification.NotificationType.FRIEND_REMOVE
    ).map { it.number }

    /**
     * Equals the first element of friendNotificationTypes.
     */
    val friendApplyType: Int = Notification.NotificationType.FRIEND_APPLY.number
}
