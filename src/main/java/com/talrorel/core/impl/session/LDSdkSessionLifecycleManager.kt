/*
 * Restores a saved local session at startup by storing its token in ConfigStore and activating its
 * user through the session coordinator.
 */
package com.talrorel.core.impl.session

import f.n.a.b.k.config.ConfigStore

/**
 * 会话生命周期：初始化时恢复宿主保存的本地会话。
 */
internal object LDSdkSessionLifecycleManager {
    /**
     * 读取 LDSdkLocalSessionStore；有会话时记下 token 并把该用户设为当前用户，返回是否恢复。
     */
    suspend fun restoreSessionState(): Boolean {
        val session = LDSdkLocalSessionStore.read() ?: return false
        // The token is stored before activate, which suspends until the ready-time migration ends.
        ConfigStore.tokenRef.set(session.token)
        LDSdkSessionCoordinator.activate(session.userId)
        return true
    }
}
