/*
 * Holds one blocked user's details; every field is nullable and defaults to null.
 */
package app.im.friend

data class LDBlockedUser(
    val userId: String? = null,
    val name: String? = null,
    val avatarUrl: String? = null,
    val phone: String? = null,
    val createdAt: Long? = null
)
