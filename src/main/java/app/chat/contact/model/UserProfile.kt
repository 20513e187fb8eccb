/*
 * Public profile of one user. Only userId and nickname are required and the rest default to null,
 * so the nullable flags can tell unset apart from false.
 */
package app.chat.contact.model

data class UserProfile(
    val userId: String,
    val nickname: String,
    val avatar: String? = null,
    val signature: String? = null,
    val accountId: String? = null,
    val allowFriendAdd: Boolean? = null,
    val showOnlineStatus: Boolean? = null,
) {
    override fun toString(): String =
        "LDUserProfile(userId=$userId, nickname=$nickname, avatar=$avatar, signature=$signature, " +
            "accountId=$accountId, allowFriendAdd=$allowFriendAdd, showOnlineStatus=$showOnlineStatus)"
}
