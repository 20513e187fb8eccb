/*
 * Keeps feed-ad state in SpUtils preferences, scoped per user. The signal flag and the daily
 * clicked slots use keys suffixed with the current user id. When nobody is logged in, they use the
 * last active id recorded by hasLoggedInToken, and with neither they use the bare key. That
 * fallback id is only recorded when hasLoggedInToken runs while a user is logged in.
 */
package app.im

import com.lorretec.lv.base.utils.SpUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun hasLoggedInToken(): Boolean {
    // Any failure reading the user info counts as user id 0, which is treated as logged out.
    val userId = runCatching { SpUtils.getInstance().userInfo.userId }.getOrDefault(0)
    if (userId > 0) {
        SpUtils.getInstance().put("im_feed_ad_last_active_user_id", userId)
    }
    val token = SpUtils.getInstance().getString("token")
    return userId > 0 && token.isNotBlank()
}

fun resetSignalReceived() {
    val userId = runCatching { SpUtils.getInstance().userInfo.userId }.getOrDefault(0)
    val lastActiveUserId = SpUtils.getInstance().getInt("im_feed_ad_last_active_user_id", 0)
    val targetUserId = if (userId > 0) userId else lastActiveUserId
    // Example: when logged out with last active id 7, this clears im_feed_ad_signal_received_7.
    val key = if (targetUserId > 0) "im_feed_ad_signal_received_$targetUserId" else "im_feed_ad_signal_received"
    SpUtils.getInstance().put(key, false)
}

fun getCurrentUserId(): Int = runCatching { SpUtils.getInstance().userInfo.userId }.getOrDefault(0)

// Clears the clicked slots once per calendar day.
fun resetDailyAdState() {
    val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
    val resetDateKey = userScopedKey("im_feed_ad_last_reset_date")
    val lastReset = SpUtils.getInstance().getString(resetDateKey)
    // The stored date sits under a user-scoped key, so each user gets their own daily reset.
    if (lastReset == today) return
    SpUtils.getInstance().put(resetDateKey, today)
    SpUtils.getInstance().put(userScopedKey("im_feed_ad_clicked_slots"), emptySet<String>())
}

fun isSignalReceived(): Boolean {
    val userId = runCatching { SpUtils.getInstance().userInfo.userId }.getOrDefault(0)
    val lastActiveUserId = SpUtils.getInstance().getInt("im_feed_ad_last_active_user_id", 0)
    val targetUserId = if (userId > 0) userId else lastActiveUserId
    val key = if (targetUserId > 0) "im_feed_ad_signal_received_$targetUserId" else "im_feed_ad_signal_received"
    return SpUtils.getInstance().getBoolean(key, false)
}

// Suffixes the key with the current user id, or the last active one when nobody is logged in.
fun userScopedKey(base: String): String {
    val userId = getCurrentUserId()
    val lastActiveUserId = SpUtils.getInstance().getInt("im_feed_ad_last_active_user_id", 0)
    val targetUserId = if (userId > 0) userId else lastActiveUserId
    return if (targetUserId > 0) "${base}_$targetUserId" else base
}
