package app.client.data.network.api.model.friend

/**
 * 更新在线可见性 DTO
 */
data class LDUpdateOnlineVisibilityReq(
    val showOnlineStatus: Boolean
)
