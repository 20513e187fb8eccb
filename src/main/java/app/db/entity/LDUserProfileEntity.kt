package app.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 用户资料缓存（本地）。
 */
@Entity(tableName = "user_profiles")
data class LDUserProfileEntity(
    @PrimaryKey val userId: String,
    val nickname: String,
    val avatar: String? = null,
    val signature: String? = null,
    val account: String? = null,
    val phone: String? = null,
    val hasPwd: Boolean? = null,
    val status: Int? = null,
    val allowFriendAdd: Boolean? = null,
    val showOnlineStatus: Boolean? = null,
    val serverUpdatedAt: Long = 0L,
    /** 本地缓存更新时间戳。 */
    val localUpdatedAt: Long,
)
