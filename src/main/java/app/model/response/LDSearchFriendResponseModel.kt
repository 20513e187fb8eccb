/*
 * Holds one user profile returned by a friend search; the two annotated keys repeat their property
 * names, so Gson matches every key by property name.
 */
package app.model.response

import com.google.gson.annotations.SerializedName

/**
 * birthday, height and weight arrive as Longs, while firstLoginTime, lastLoginTime and
 * lastLeaveTime are kept as Strings; every property defaults to null.
 */
data class LDSearchFriendResponseModel(
    val birthday: Long? = null,
    val firstLoginTime: String? = null,
    val height: Long? = null,
    val id: Long? = null,
    @field:SerializedName("imgUrl")
    val imgUrl: String? = null,
    val imToken: String? = null,
    val intro: String? = null,
    val lastLeaveTime: String? = null,
    val lastLoginPlatform: String? = null,
    val lastLoginTime: String? = null,
    val name: String? = null,
    val pairingCode: String? = null,
    val realName: String? = null,
    val registerPlatform: String? = null,
    val sex: String? = null,
    @field:SerializedName("userPhone")
    val userPhone: String? = null,
    val weight: Long? = null,
    val signature: String? = null
)
