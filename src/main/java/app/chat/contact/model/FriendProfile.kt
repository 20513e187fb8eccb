/*
 * Immutable snapshot of one contact's profile and relationship flags, where userId is required and
 * the display fields may be null.
 */
package app.chat.contact.model

data class FriendProfile(
    val userId: String,
    val avatar: String?,
    val remark: String?,
    val nickname: String?,
    val signature: String?,
    val accountId: String?,
    val isFriend: Boolean,
    val noDisturbEnabled: Boolean,
    val status: Int,
    val blocked: Boolean,
    val updatedAt: Long,
) {
    /**
     * Prints every field in declaration order under the LDFriendProfile label rather than the
     * class name.
     */
    override fun toString(): String =
        "LDFriendProfile(userId=$userId, avatar=$avatar, remark=$remark, nickname=$nickname, " +
            "signature=$signature, accountId=$accountId, isFriend=$isFriend, " +
            "noDisturbEnabled=$noDisturbEnabled, status=$status, blocked=$blocked, updatedAt=$updatedAt)"
}
