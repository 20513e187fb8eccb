/*
 * Gson request body that sets or clears the archive flag for one friend id.
 */
package app.client.data.network.api.model.friend

import com.google.gson.annotations.SerializedName

data class LDFriendArchiveReq(
    @SerializedName("friendId") val friendId: String,
    @SerializedName("archive") val archive: Boolean,
)
