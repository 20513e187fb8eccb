/*
 * Holds one Boolean, allowFriendAdd, as the whole update payload.
 */
package app.friend.params

data class UpdateAllowFriendAddParam(
    val allowFriendAdd: Boolean
)
