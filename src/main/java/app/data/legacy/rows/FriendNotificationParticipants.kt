/*
 * Holds a user and an operator id, each with an optional name.
 */
package app.data.legacy.rows

internal data class FriendNotificationParticipants(
    val userId: String,
    val userName: String?,
    val operatorId: String,
    val operatorName: String?,
)
