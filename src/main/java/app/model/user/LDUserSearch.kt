/*
 * Holds one searched user's profile fields, each nullable and null by default.
 */
package app.model.user

data class LDUserSearch(
    val id: Long? = null,
    val accountId: String? = null,
    val avatarUrl: String? = null,
    val name: String? = null,
    val sex: String? = null,
    val signature: String? = null,
)
