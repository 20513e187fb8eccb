/*
 * Plain named states with no codes; nothing here enforces transitions between them.
 */
package com.talrorel.core.common.sdk.runtime

/**
 * 对外的长连接状态。
 */
enum class LDConnectionState {
    IDLE,
    CONNECTING,
    CONNECTED,
    RECONNECTING,
    DISCONNECTED,
    FAILED,
    SUSPENDED
}
