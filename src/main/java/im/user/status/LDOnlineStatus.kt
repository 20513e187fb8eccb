/*
 * Holds one user's presence snapshot with nullable timestamps and platform names.
 */
package im.user.status

data class LDOnlineStatus(
    val userId: String,
    val userName: String?,
    val visible: Boolean,
    val online: Boolean,
    val lastActiveAt: Long?,
    val lastSeenAt: Long?,
    val platforms: List<String>
)
