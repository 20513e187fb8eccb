/*
 * Implements ConnectionController by handing off to LDWsLongConnectionManager: the state flow is
 * that object's own, and connect only forwards, so every instance shares one connection.
 */
package com.talrorel.core.impl.connection

import com.talrorel.core.impl.protocol.connection.LDWsLongConnectionManager
import f.n.a.b.recovery.ConnectionController
import kotlinx.coroutines.flow.StateFlow

/**
 * 连接管理：状态与连接动作都交给 WebSocket 长连接。
 */
internal class LDConnectionManagerImpl : ConnectionController {
    override fun getConnectionState(): StateFlow<LDConnectionState> = LDWsLongConnectionManager.connectionState

    override fun connect() {
        LDWsLongConnectionManager.connect()
    }
}
