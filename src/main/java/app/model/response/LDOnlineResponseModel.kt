/*
 * Holds one user's presence state; userId's SerializedName repeats its property name, so every key
 * is matched by property name as it stands.
 */
package app.model.response

import com.google.gson.annotations.SerializedName

data class LDOnlineResponseModel(
    @field:SerializedName("userId")
    val userId: Long? = null,
    val userName: String? = null,
    val visible: Boolean? = null,
    val online: Boolean? = null,
    val lastActiveAt:Long? = null,
    val lastSeenAt: Long? = null,
    val platforms: List<String>?=null
)
