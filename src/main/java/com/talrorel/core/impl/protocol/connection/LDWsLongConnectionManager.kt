package com.talrorel.core.impl.protocol.connection

import com.talrorel.core.impl.connection.LDConnectionState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * WebSocket 长连接管理：连接、登录、心跳、重连与发送。
 */
internal object LDWsLongConnectionManager {
    private const val PENDING = "Session, long connection, protocol and runtime events: section C of shared/JOBS.md"

    private val state = MutableStateFlow(LDConnectionState.IDLE)

    val connectionState: StateFlow<LDConnectionState> = state.asStateFlow()

    fun isConnected(): Boolean = state.value == LDConnectionState.CONNECTED

    fun connect() {
        throw NotImplementedError(PENDING)
    }

    fun reconnect(force: Boolean, reason: String) {
        throw NotImplementedError(PENDING)
    }

    fun sendBytes(bytes: ByteArray): Boolean {
        throw NotImplementedError(PENDING)
    }

    suspend fun probeHeartbeat(timeoutMs: Long): Boolean {
        throw NotImplementedError(PENDING)
    }
}
