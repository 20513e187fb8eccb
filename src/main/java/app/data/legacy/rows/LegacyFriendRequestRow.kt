/*
 * Immutable snapshot of one friend request between two users, with its status, timing and optional
 * sender details.
 */
package app.data.legacy.rows

internal data class LegacyFriendRequestRow(
    val id: Long,
    val userId: String,
    val friendId: String,
    val status: Int,
    val isInitiator: Boolean,
    val createAt: Long,
    val updateAt: Long?,
    val expireTime: Long?,
    val message: String?,
    val senderName: String?,
    val senderAvatar: String?,
)
