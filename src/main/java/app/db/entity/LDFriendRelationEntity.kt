package app.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 好友关系实体。
 */
@Entity(tableName = "friend_relations")
data class LDFriendRelationEntity(
    @PrimaryKey val friendId: String,
    val remark: String? = null,
    val disturbStatus: Int = 0,
    val status: Int = 0,
    val isBlocked: Boolean = false,
    val isDeleted: Boolean = false,
    val serverCreatedAt: Long = 0L,
    val serverUpdatedAt: Long = 0L,
    val localUpdatedAt: Long,
)
