/*
 * Response carrying one base URL, left null when the key is absent.
 */
package app.model.response

import com.google.gson.annotations.SerializedName

data class LDUploadConfigResponseModel(
    @SerializedName("baseUrl") val baseUrl: String? = null
)
