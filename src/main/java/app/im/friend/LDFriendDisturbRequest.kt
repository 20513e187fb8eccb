/*
 * Pairs a friend id with an integer disturb status, and both must be given when it is built.
 */
package app.im.friend

data class LDFriendDisturbRequest(
    val friendId: String,
    val disturbStatus: Int
)
