/*
 * Keeps the SDK's own current user ID and auth state in two StateFlows, and hands readiness and
 * user switching to SessionManager. activate drives a user change: it lowers the auth state,
 * records the user, registers a ready callback that starts legacy migration, switches
 * SessionManager, then waits for that migration. The coordinator's user and SessionManager's
 * active user are updated at different steps, so isCurrentUser and isSessionActive can disagree
 * while activate runs.
 */
package com.talrorel.core.impl.session

import com.talrorel.core.impl.storage.message.migration.LDLegacyDataMigrator
import core.session.SessionManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * 会话协调器：记录当前用户与认证状态；“会话活跃”指 [SessionManager] 已对该用户 Ready。
 */
internal object LDSdkSessionCoordinator {
    private val authStateFlow = MutableStateFlow(LDSdkAuthState.NONE)
    private val userIdFlow = MutableStateFlow<String?>(null)

    val authState: StateFlow<LDSdkAuthState> = authStateFlow.asStateFlow()

    fun userId(): StateFlow<String?> = userIdFlow.asStateFlow()

    fun currentUserId(): String? = userIdFlow.value

    fun activeUserId(): String? = SessionManager.getCurrentUserId()

    /**
     * Normalizes the ID and compares it with SessionManager's current user; an ID that normalizes
     * to null gives false.
     */
    fun isSessionActive(userId: String?): Boolean {
        val normalized = SessionManager.normalizeUserId(userId) ?: return false
        return activeUserId() == normalized
    }

    /**
     * Same check, but against the user this coordinator recorded rather than SessionManager's.
     */
    fun isCurrentUser(userId: String?): Boolean {
        val normalized = SessionManager.normalizeUserId(userId) ?: return false
        return currentUserId() == normalized
    }

    /**
     * 该用户会话已活跃时立即执行，否则在其就绪时执行。
     */
    fun onUserReady(userId: String, block: () -> Unit) {
        SessionManager.whenReady(userId, block)
    }

    fun whenSessionReady(userId: String, block: () -> Unit) = onUserReady(userId, block)

    /**
     * 长连接登录进度：登录中 AUTHENTICATING、成功 ONLINE，失败或断开回到 LOCAL_READY。
     */
    fun setAuthState(state: LDSdkAuthState) {
        authStateFlow.value = state
    }

    /**
     * 把 userId 设为当前用户：切换 SessionManager，认证状态进入 LOCAL_READY。
     * 上一用户的登录状态先退回 LOCAL_READY，新用户在其登录应答前不会与 ONLINE 同现；
     * 会话就绪时启动的旧版数据迁移结束后才返回，长连接登录后收到的数据落在迁移后的行上。
     */
    suspend fun activate(userId: String) {
        val normalized = SessionManager.normalizeUserId(userId) ?: return
        // Ordinals run NONE < LOCAL_READY < AUTHENTICATING < ONLINE, so ONLINE or AUTHENTICATING
        // drop to LOCAL_READY while NONE stays NONE until SessionManager has switched.
        authStateFlow.update { minOf(it, LDSdkAuthState.LOCAL_READY) }
        userIdFlow.value = normalized
        var migration: Job? = null
        // Registered before switchUser so the switch can trigger it; if the user is already ready,
        // the block runs at once and sets migration.
        onUserReady(normalized) { migration = LDLegacyDataMigrator.onSessionReady(normalized) }
        SessionManager.switchUser(normalized)
        authStateFlow.value = LDSdkAuthState.LOCAL_READY
        // migration is still null when the ready callback has not run by this point, and activate
        // then returns without waiting.
        migration?.join()
    }
}
