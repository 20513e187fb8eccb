/*
 * Immutable notification record of twenty-six fields, all used by the generated equals, hashCode
 * and copy.
 */
package im.db.row

/**
 * Only localId, notificationType, userId, operatorId, status and the two local timestamps are
 * non-null; every sharer field may be null.
 */
data class LDNotificationRow(
    val localId: Long,
    val requestId: String?,
    val seq: Long?,
    val notificationType: Int,
    val sceneCode: Long?,
    val userId: String,
    val userName: String?,
    val operatorId: String,
    val operatorName: String?,
    val sharerId: String?,
    val sharerName: String?,
    val sharerNickname: String?,
    val sharerAvatar: String?,
    val parentRequestId: String?,
    val status: Long,
    val serverCreatedAt: Long?,
    val serverUpdatedAt: Long?,
    val localCreatedAt: Long,
    val localUpdatedAt: Long,
    val userRemark: String?,
    val userNickname: String?,
    val userAvatar: String?,
    val operatorRemark: String?,
    val operatorNickname: String?,
    val operatorAvatar: String?,
    val sharerRemark: String?,
)
