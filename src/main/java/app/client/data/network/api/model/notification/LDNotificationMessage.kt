package app.client.data.network.api.model.notification

/**
 * 通知消息实体：对应接口返回的单条通知。
 * 字段均为可空。
 */
data class LDNotificationMessage(
    val notificationType: Int? = null,
    val seq: Long? = null,
    val requestId: String? = null,
    val userId: String? = null,
    val userName: String? = null,
    val operatorId: String? = null,
    val operatorName: String? = null,
    val sceneCode: Long? = null,
    val sharerId: String? = null,
    val sharerName: String? = null,
    val parentRequestId: String? = null,
    val status: Long? = null,
    val createdAt: Long? = null,
    val updatedAt: Long? = null,
)
