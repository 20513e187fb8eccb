package f.n.a.b.friend

/**
 * 待同步的好友申请项
 */
internal data class PendingFriendSyncItem(
    val requestId: String,
    val friendId: String,
    val message: String?,
    val status: Long?,
    val createdAt: Long?,
    val updatedAt: Long?
)
