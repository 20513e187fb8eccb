/*
 * Gson request body that names a single friend request by its string id.
 */
package app.client.data.network.api.model.friend

import com.google.gson.annotations.SerializedName

data class LDFriendRequestReq(
    @SerializedName("requestId")
    val requestId: String,
)
