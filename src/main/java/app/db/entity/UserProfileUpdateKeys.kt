/*
 * Fixed set of seven profile field names that leaves out userId, phone, hasPwd and the timestamps.
 */
package app.db.entity

internal object UserProfileUpdateKeys {
    val allowedKeys = setOf(
        "nickname",
        "avatar",
        "signature",
        "account",
        "status",
        "allowFriendAdd",
        "showOnlineStatus",
    )
}
