package f.n.a.b.k.v.notification

import app.client.data.network.api.model.notification.LDNotificationMessage

/**
 * 一批历史通知：记录、接收时间与分页信息（hasMore 非 0 表示还有，nextOffset 为下一页起点）。
 */
data class HistoryNotifications(
    val notifications: List<LDNotificationMessage>,
    val receivedAt: Long,
    val hasMore: Int,
    val nextOffset: Int
)
