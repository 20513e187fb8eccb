/*
 * Holds one pending friend request; the times are Long values and status is an Int code, with
 * absent JSON keys left null by the defaults.
 */
package app.model.response

import com.google.gson.annotations.SerializedName

data class LDPendingResponseModel(
    val createdAt: Long? = null,
    val expireTime: Long? = null,

    @field:SerializedName("friendId")
    val friendId: Long? = null,
    val handleTime: Long? = null,
    val id: Long? = null,
    val message: String? = null,
    val status: Int? = null,
    val updatedAt: Long? = null

)
