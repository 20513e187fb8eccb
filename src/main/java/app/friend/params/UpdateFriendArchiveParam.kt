package app.friend.params

/**
 * @description 更新好友归档状态参数
 */
data class UpdateFriendArchiveParam(
    val friendId: String,
    val archived: Boolean
)
