/*
 * Request body serialized by Gson to add a friend; targetId may be null.
 */
package app.client.data.network.api.model.friend

import com.google.gson.annotations.SerializedName

data class LDAddFriendReq(
    @SerializedName("friendId")
    val friendId: String,
    @SerializedName("sceneCode")
    val sceneCode: Int,
    @SerializedName("targetId")
    val targetId: String?,
)
