/*
 * Immutable snapshot of one friend relation for a user, with optional display fields, a blacklist
 * flag and timestamps.
 */
package app.data.legacy.rows

internal data class LegacyFriendRow(
    val userId: String,
    val friendId: String,
    val name: String?,
    val avatarUrl: String?,
    val remark: String?,
    val isBlacklisted: Boolean,
    val status: Int,
    val createTime: Long?,
    val updateTime: Long?,
)
