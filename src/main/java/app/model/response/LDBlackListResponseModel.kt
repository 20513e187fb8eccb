/*
 * Holds one blocked-user entry as parsed by Gson; every property is nullable with a null default,
 * so keys absent from the JSON stay null.
 */
package app.model.response

import com.google.gson.annotations.SerializedName

data class LDBlackListResponseModel(
    @field:SerializedName("blockedUserAvatar")
    val blockedUserAvatar: String? = null,

    @field:SerializedName("blockedUserId")
    val blockedUserId: Long? = null,

    @field:SerializedName("blockedUserName")
    val blockedUserName: String? = null,

    @field:SerializedName("blockedUserPhone")
    val blockedUserPhone: String? = null,

    val createdAt: Long? = null
)
