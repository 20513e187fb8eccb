/*
 * Credentials and target details for uploading one object, read by Gson from a response.
 */
package app.model.response

import com.google.gson.annotations.SerializedName

/**
 * Gson fills endpoint from either the "endpoint" or "endPoint" key and writes it back as
 * "endpoint"; absent keys leave fields null.
 */
data class LDStsUploadTicketResponseModel(
    @SerializedName("accessKeyId") val accessKeyId: String? = null,
    val accessKeySecret: String? = null,
    @SerializedName("baseUrl") val baseUrl: String? = null,
    @SerializedName(value = "endpoint", alternate = ["endPoint"]) val endpoint: String? = null,
    val bucket: String? = null,
    val expiration: String? = null,
    val path: String? = null,
    val region: String? = null,
    val securityToken: String? = null,
    @SerializedName("objectKey") val objectKey: String? = null,
    @SerializedName("presignedUrl") val presignedUrl: String? = null,
    @SerializedName("uploadType") val uploadType: String? = null
)
