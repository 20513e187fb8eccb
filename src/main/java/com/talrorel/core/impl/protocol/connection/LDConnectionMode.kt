/*
 * Lists the long-connection transports; WebSocket is the only declared mode.
 */
package com.talrorel.core.impl.protocol.connection

/**
 * 长连接方式。
 */
enum class LDConnectionMode {
    WS
}
