/*
 * Constant order matters, because activate lowers the state with minOf, which compares enum
 * ordinals.
 */
package com.talrorel.core.impl.session

/**
 * 内部认证状态；顺序与 LDSessionStatus 一一对应。
 */
internal enum class LDSdkAuthState {
    NONE,
    LOCAL_READY,
    AUTHENTICATING,
    ONLINE
}
