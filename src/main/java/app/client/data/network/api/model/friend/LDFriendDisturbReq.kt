/*
 * Gson request body giving one friend id an integer disturbStatus code.
 */
package app.client.data.network.api.model.friend

import com.google.gson.annotations.SerializedName

data class LDFriendDisturbReq(
    @SerializedName("disturbStatus") val disturbStatus: Int,
    @SerializedName("friendId") val friendId: String,
)
