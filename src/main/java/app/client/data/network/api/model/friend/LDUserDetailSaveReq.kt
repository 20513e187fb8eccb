package app.client.data.network.api.model.friend

import com.google.gson.annotations.SerializedName

/**
 * 用户详情保存 DTO
 */
data class LDUserDetailSaveReq(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("signature")
    val signature: String? = null,
    @SerializedName("imgUrl")
    val imgUrl: String? = null,
    @SerializedName("userPhone")
    val userPhone: String? = null
)
