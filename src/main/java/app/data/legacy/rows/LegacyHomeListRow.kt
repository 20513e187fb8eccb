/*
 * Holds one conversation-list row as an immutable value; equality, copy and destructuring come
 * from the data class and cover every field.
 */
package app.data.legacy.rows

data class LegacyHomeListRow(
    val id: String,
    val userId: String?,
    val name: String?,
    val avatarUrl: String?,
    val latestMessage: String?,
    val messageTime: Long,
    val unreadCount: Int,
    val isTop: Boolean,
    val isRemind: Boolean,
    val type: Int,
    val seq: Long,
    val isHidden: Boolean,
    val isArchived: Boolean,
    val updateTime: Long?
)
