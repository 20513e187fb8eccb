/*
 * Carries one inbox record; with no SerializedName overrides, JSON keys must match property names
 * exactly, and absent keys leave the property null.
 */
package app.model.response

data class LDInboxRecordResponseModel(
    val id: String? = null,
    val userId: Long? = null,
    val convId: String? = null,
    val senderId: Long? = null,
    val msgId: String? = null,
    val createdAt: Long? = null,
    val payload: List<Int>? = null,
    val seq: Long? = null,
    val visible: Boolean? = null,
    val meta: Map<String, Any>? = null,
    val notifyType: Int? = null,
    val senderChannelType: String? = null

)
