/*
 * Gson request body wrapping one string under the JSON key data.
 */
package app.client.data.network.api.model.friend

import com.google.gson.annotations.SerializedName

data class LDUserDetailByIdReq(
    @SerializedName("data")
    val data: String,
)
