/*
 * Describes one notification message as Gson reads it: most keys are accepted in either camelCase
 * or snake_case through alternate names, while serializing writes only the camelCase form.
 */
package app.model.response

import com.google.gson.annotations.SerializedName

/**
 * seq and status have no alternate, so only those exact keys fill them. If a JSON object holds
 * both spellings of one key, Gson keeps whichever it reads last; for example, created_at after
 * createdAt wins. The user, operator and sharer ids are Strings here, unlike the Long ids in the
 * blacklist and online models.
 */
data class LDNotificationMessageResponseModel(
    @field:SerializedName("notificationType", alternate = ["notification_type"])
    val notificationType: Int? = null,
    @field:SerializedName("seq")
    val seq: Long? = null,

    @field:SerializedName("requestId", alternate = ["request_id"])
    val requestId: String? = null,

    @field:SerializedName("userId", alternate = ["user_id"])
    val userId: String? = null,

    @field:SerializedName("userName", alternate = ["user_name"])
    val userName: String? = null,


    @field:SerializedName("operatorId", alternate = ["operator_id"])
    val operatorId: String? = null,

    @field:SerializedName("operatorName", alternate = ["operator_name"])
    val operatorName: String? = null,

    @field:SerializedName("sceneCode", alternate = ["scene_code"])
    val sceneCode: Long? = null,

    @field:SerializedName("sharerId", alternate = ["sharer_id"])
    val sharerId: String? = null,

    @field:SerializedName("sharerName", alternate = ["sharer_name"])
    val sharerName: String? = null,

    @field:SerializedName("parentRequestId", alternate = ["parent_request_id"])
    val parentRequestId: String? = null,

    @field:SerializedName("status")
    val status: Long? = null,


    @field:SerializedName("createdAt", alternate = ["created_at"])
    val createdAt: Long? = null,

    @field:SerializedName("updatedAt", alternate = ["updated_at"])
    val updatedAt: Long? = null
)
