package app.db.entity

/**
 * 好友关系实体。
 */
data class LDFriendRelationEntity(
    val friendId: String,
    val remark: String? = null,
    val disturbStatus: Int = 0,
    val status: Int = 0,
    val isBlocked: Boolean = false,
    val isDeleted: Boolean = false,
    val serverCreatedAt: Long = 0L,
    val serverUpdatedAt: Long = 0L,
    val localUpdatedAt: Long,
)
