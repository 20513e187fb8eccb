package app.client.data.network.api.model.notification

/**
 * 分批响应结构：一批历史通知及其分批信息。
 */
data class LDHistoryNotifications(
    val notifications: List<LDNotificationMessage> = emptyList(),
    val totalCount: Long? = null,
    val batchIndex: Int? = null,
    val batchTotal: Int? = null,
)
