/*
 * Lists the seven states the long connection can be in.
 */
package com.talrorel.core.impl.connection

/**
 * 内部长连接状态，顺序与对外的 LDConnectionState 一致。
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
