package app.friend.params

/**
 * @description 更新好友免打扰状态参数
 */
data class UpdateFriendNoDisturbParam(
    val friendId: String,
    val enabled: Boolean
)
