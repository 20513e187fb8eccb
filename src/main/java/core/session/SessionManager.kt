/*
 * Tracks the current login user as a state flow that moves from Inactive to Activating to Ready,
 * and passes every user change to three fixed listeners. Those listeners update the message
 * storage owner and the default owner name, and clear the in-memory caches. whenReady runs a
 * callback at once if its user is already Ready; otherwise it queues the callback under the
 * normalized user id. switchUser runs only that user's queue, after marking the user Ready. A null
 * or blank user notifies the listeners with null, drops every queued callback and returns to
 * Inactive.
 */
package core.session

import app.friend.params.SessionDefaults
import app.message.storage.registry.MessageStorageRegistry
import kotlinx.coroutines.flow.MutableStateFlow
import sdk.api.cache.MemoryCaches

/**
 * 会话管理器：单一真相源。
 *
 * - 维护 [SessionState]，供上层观测当前会话状态。
 * - 切换用户时依次通知各 [SessionListener]，并执行该用户对应的待执行回调。
 */
object SessionManager {

    /**
     * 会话监听器：当前登录用户变化时收到通知。
     */
    fun interface SessionListener {

        fun onUserChanged(userId: String?)
    }

    /**
     * 同步消息存储的当前 owner。
     */
    object IdentityListener : SessionListener {

        override fun onUserChanged(userId: String?) {
            MessageStorageRegistry.currentOwner.set(MessageStorageRegistry.normalizeOwner(userId))
        }
    }

    /**
     * 同步当前用户名；无用户时写入 "anonymous"。
     */
    object UserNameListener : SessionListener {

        override fun onUserChanged(userId: String?) {
            val trimmed = userId?.trim()
            // A null, empty or whitespace-only id is stored as "anonymous"; " bob " is stored as
            // "bob".
            SessionDefaults.anonymousOwner.set(if (trimmed.isNullOrEmpty()) "anonymous" else trimmed)
        }
    }

    /**
     * 用户变化时清理内存缓存。
     */
    object CacheClearListener : SessionListener {

        override fun onUserChanged(userId: String?) {
            // Both caches are cleared while holding MemoryCaches.lock, so other code that takes
            // the same lock never sees only one of them cleared.
            synchronized(MemoryCaches.lock) {
                MemoryCaches.primaryCache.clear()
                MemoryCaches.secondaryCache.clear()
            }
        }
    }

    /**
     * switchUser notifies the listeners in this list order.
     */
    private val listeners: List<SessionListener> = listOf(
        IdentityListener,
        UserNameListener,
        CacheClearListener
    )

    private val stateFlow = MutableStateFlow<SessionState>(SessionState.Inactive)

    /**
     * Keyed by normalized user id and read or written only inside synchronized(this).
     */
    private val pendingCallbacks: MutableMap<String, MutableList<() -> Unit>> = mutableMapOf()

    /**
     * Trims the id and returns null for null, empty or blank input, so " a " becomes "a" and "  "
     * becomes null.
     */
    fun normalizeUserId(userId: String?): String? {
        return userId?.trim().takeIf { !it.isNullOrEmpty() }
    }

    /**
     * Returns null while the state is Activating, so code running during the listener fan-out sees
     * no current user.
     */
    fun getCurrentUserId(): String? = (stateFlow.value as? SessionState.Ready)?.userId

    /**
     * 该用户已 Ready 时立即执行 callback，否则登记到其待执行队列，由 switchUser 执行。
     */
    fun whenReady(userId: String?, callback: () -> Unit) {
        val normalized = normalizeUserId(userId) ?: return
        // The check and the enqueue share a lock with switchUser's removal. A callback registered
        // during a switch is therefore either seen as ready or still queued when switchUser takes
        // the queue.
        val runNow = synchronized(this) {
            val ready = getCurrentUserId() == normalized
            if (!ready) pendingCallbacks.getOrPut(normalized) { mutableListOf() }.add(callback)
            ready
        }
        // The callback runs outside the lock, on the caller's thread.
        if (runNow) callback()
    }

    /**
     * 切换用户并标记会话进入 READY。
     */
    fun switchUser(userId: String?) {
        val normalized = normalizeUserId(userId)
        if (normalized == null) {
            listeners.forEach { it.onUserChanged(null) }
            // 断开/匿名时清空待执行队列。
            synchronized(this) { pendingCallbacks.clear() }
            stateFlow.value = SessionState.Inactive
            return
        }

        // Switching again to the user who is already Ready skips Activating, but the listeners
        // still run again.
        if (stateFlow.value != SessionState.Ready(normalized)) {
            // 第一步：切换时先进入 Activating。
            stateFlow.value = SessionState.Activating(normalized)
        }

        listeners.forEach { it.onUserChanged(normalized) }

        // 第二步：进入 Ready 并触发本 owner 的 pending。
        stateFlow.value = SessionState.Ready(normalized)

        // 仅执行与本次 owner 对应的回调。
        val callbacks = synchronized(this) { pendingCallbacks.remove(normalized) }.orEmpty()
        // Callbacks run outside the lock, on the thread that called switchUser.
        callbacks.forEach { it.invoke() }
    }
}
