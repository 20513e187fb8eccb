/*
 * Holds one user profile for friend search, with contact, body, login, platform and token fields.
 */
package app.im.friend

/**
 * Types are mixed: id, birthday, height and weight are Long, while the first login, last login and
 * last leave times are Strings, and every field defaults to null.
 */
data class LDSearchFriend(
    val id: Long? = null,
    val name: String? = null,
    val sex: String? = null,
    val avatarUrl: String? = null,
    val phone: String? = null,
    val birthday: Long? = null,
    val firstLoginTime: String? = null,
    val lastLoginTime: String? = null,
    val lastLeaveTime: String? = null,
    val lastLoginPlatform: String? = null,
    val registerPlatform: String? = null,
    val realName: String? = null,
    val height: Long? = null,
    val weight: Long? = null,
    val intro: String? = null,
    val pairingCode: String? = null,
    val signature: String? = null,
    val imToken: String? = null
)
