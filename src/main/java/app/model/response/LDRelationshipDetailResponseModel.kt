/*
 * Holds the details of one friend relationship; absent keys stay null.
 */
package app.model.response

data class LDRelationshipDetailResponseModel(
    val friendId: Long?=null,
    val remark: String?=null,
    val createdAt: Long?=null,
    val updatedAt: Long?=null,
    val status:Int?=null,
    val disturbStatus: Int?=null
)
