/*
 * Resets lifecycle state during initialization by marking the app as not in the foreground.
 */
package lib.im.sdk.core.state

import sdk.lifecycle.state.LifecycleManager

/**
 * 初始化时把应用生命周期状态复位为初始值（不在前台、不活跃）。
 */
internal object LifecycleReset {
    fun resetAll() {
        LifecycleManager.setForeground(false)
    }
}
