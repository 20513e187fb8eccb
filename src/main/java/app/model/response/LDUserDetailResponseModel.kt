/*
 * User profile fields read by Gson from a response; any key the response omits leaves that field
 * null.
 */
package app.model.response

import com.google.gson.annotations.SerializedName

/**
 * The Boolean flags are nullable, so an omitted flag reads as null rather than false; enable stays
 * a raw Int.
 */
data class LDUserDetailResponseModel(
    val id: Long? = null,
    @SerializedName("userPhone") val userPhone: String? = null,
    @SerializedName("userCode") val userCode: String? = null,
    val name: String? = null,
    val sex: String? = null,
    @SerializedName("imgUrl") val imgUrl: String? = null,
    val enable: Int? = null,
    val createTime: String? = null,
    val signature: String? = null,
    @SerializedName("hasPwd") val hasPwd: Boolean? = null,
    @SerializedName("allowFriendAdd") val allowFriendAdd: Boolean? = null,
    @SerializedName("showOnlineStatus") val showOnlineStatus: Boolean? = null,
    @SerializedName("accountId") val accountId: String? = null
)
