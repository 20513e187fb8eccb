/*
 * Immutable friend-relation record whose generated equality covers all ten fields; only nickname,
 * avatar and remark accept null.
 */
package im.db.row

data class LDFriendRelationRow(
    val friendId: String,
    val nickname: String?,
    val avatar: String?,
    val remark: String?,
    val disturbStatus: Int,
    val status: Int,
    val isBlocked: Boolean,
    val isDeleted: Boolean,
    val serverCreatedAt: Long,
    val serverUpdatedAt: Long,
)
