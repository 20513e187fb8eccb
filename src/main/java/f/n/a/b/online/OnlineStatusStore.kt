/*
 * Caches the latest status per user and scope in a StateFlow map; update normalises scope and
 * status before storing, and snapshot returns the user ids that are both visible and online in a
 * normalised scope.
 */
package f.n.a.b.online

import im.user.status.LDOnlineStatus as OnlineStatus
import app.util.ext.normalizedScope
import app.util.ext.normalizedStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * 在线状态全局缓存，以 userId + 场景为粒度维护。
 */
object OnlineStatusStore {

    val onlineStatus = MutableStateFlow<Map<LDOnlineCacheKey, OnlineStatus>>(emptyMap())

    fun snapshot(scope: LDOnlineScope): Set<String> {
        // Normalised the same way as the keys in update, so lookups match stored entries.
        val target = scope.normalizedScope()
        return onlineStatus.value
            .filter { (key, status) ->
                key.scope == target && status.visible && status.online
            }
            .map { (key, _) -> key.userId }.toSet()
    }

    fun update(scope: LDOnlineScope, status: OnlineStatus) {


        // Statuses that normalise to null are dropped, leaving the map unchanged.
        val payload = status.normalizedStatus() ?: return

        val key = LDOnlineCacheKey(payload.userId, scope.normalizedScope())

        // The flow's update function retries the copy-and-add atomically, so concurrent writers
        // don't lose entries; a newer status for the same key replaces the old one.
        onlineStatus.update { it + (key to payload) }
    }

}
