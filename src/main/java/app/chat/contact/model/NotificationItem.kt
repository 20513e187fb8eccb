/*
 * Immutable record of one contact notification. It holds its IDs, type, status and update time,
 * plus name, remark, nickname and avatar fields for three parties: the user, the operator and a
 * sharer. The owner, applicant, user and operator IDs are non-null, while sharerUserId is
 * nullable.
 */
package app.chat.contact.model

/**
 * localId is the only non-null identifier among localId, requestId and seq.
 */
data class NotificationItem(
    val localId: Long,
    val requestId: String?,
    val seq: Long?,
    val ownerUserId: String,
    val sceneCode: Long?,
    val applicantUserId: String,
    val message: String?,
    val notificationType: Int,
    val status: Long,
    val updatedAt: Long,
    val userId: String,
    val operatorUserId: String,
    val sharerUserId: String?,
    val sharerName: String?,
    val sharerNickname: String?,
    val sharerRemark: String?,
    val sharerAvatar: String?,
    val userName: String?,
    val userRemark: String?,
    val userNickname: String?,
    val userAvatar: String?,
    val operatorName: String?,
    val operatorRemark: String?,
    val operatorNickname: String?,
    val operatorAvatar: String?,
) {
    /**
     * Prints every field in declaration order under the LDNotification label rather than
     * NotificationItem.
     */
    override fun toString(): String =
        "LDNotification(localId=$localId, requestId=$requestId, seq=$seq, ownerUserId=$ownerUserId, " +
            "sceneCode=$sceneCode, applicantUserId=$applicantUserId, message=$message, " +
            "notificationType=$notificationType, status=$status, updatedAt=$updatedAt, userId=$userId, " +
            "operatorUserId=$operatorUserId, sharerUserId=$sharerUserId, sharerName=$sharerName, " +
            "sharerNickname=$sharerNickname, sharerRemark=$sharerRemark, sharerAvatar=$sharerAvatar, " +
            "userName=$userName, userRemark=$userRemark, userNickname=$userNickname, userAvatar=$userAvatar, " +
            "operatorName=$operatorName, operatorRemark=$operatorRemark, operatorNickname=$operatorNickname, " +
            "operatorAvatar=$operatorAvatar)"
}
