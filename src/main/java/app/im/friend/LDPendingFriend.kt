/*
 * Holds one pending friend entry: its own id, the friend id, a message, an integer status and four
 * Long timestamps.
 */
package app.im.friend

/**
 * Every property is nullable with a null default, so a partly filled record still constructs.
 */
data class LDPendingFriend(val id: String? = null,
                         val friendId: String? = null,
                         val message: String? = null,
                         val status: Int? = null,
                         val createdAt: Long? = null,
                         val updatedAt: Long? = null,
                         val handleTime: Long? = null,
                         val expireTime: Long? = null)
