/*
 * One user entry from a search, using a subset of the detail profile's fields; absent keys give
 * null.
 */
package app.model.response

import com.google.gson.annotations.SerializedName

data class LDUserSearchResponseModel(
    @SerializedName("accountId") val accountId: String? = null,
    val id: Long? = null,
    @SerializedName("imgUrl") val imgUrl: String? = null,
    val name: String? = null,
    val sex: String? = null,
    val signature: String? = null
)
