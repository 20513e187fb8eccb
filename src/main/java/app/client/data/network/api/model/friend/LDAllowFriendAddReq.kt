/*
 * Gson request body holding the single allowFriendAdd boolean flag.
 */
package app.client.data.network.api.model.friend

import com.google.gson.annotations.SerializedName

data class LDAllowFriendAddReq(
    @SerializedName("allowFriendAdd")
    val allowFriendAdd: Boolean,
)
