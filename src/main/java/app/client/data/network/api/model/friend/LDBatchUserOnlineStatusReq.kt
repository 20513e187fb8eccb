/*
 * Gson request body asking online status for a list of Long user ids; sceneType has no annotation,
 * so Gson uses its field name as the key.
 */
package app.client.data.network.api.model.friend

import com.google.gson.annotations.SerializedName

data class LDBatchUserOnlineStatusReq(
    val sceneType: String?,
    @SerializedName("sceneId") val sceneId: Long?,
    @SerializedName("userIds") val userIds: List<Long>,
)
