/*
 * Immutable connection settings: a mode defaulting to WS, an optional URL, a heartbeat interval
 * and reconnect delay, multiplier and jitter values, all defaulted so callers override only what
 * differs.
 */
package protocol.connection.config

import com.talrorel.core.impl.protocol.connection.LDConnectionMode

data class ConnectionConfig(
    val mode: LDConnectionMode = LDConnectionMode.WS,
    val wsUrl: String? = null,
    val heartbeatIntervalMs: Long = 15_000L,
    val reconnectInitialDelayMs: Long = 1_000L,
    val reconnectMaxDelayMs: Long = 60_000L,
    val reconnectMultiplier: Double = 2.0,
    val reconnectJitterMs: Long = 1_000L,
) {
    /**
     * Lists every field under the LDConnectionConfig name instead of the data class's generated
     * ConnectionConfig text.
     */
    override fun toString(): String =
        "LDConnectionConfig(mode=$mode, wsUrl=$wsUrl, heartbeatIntervalMs=$heartbeatIntervalMs, " +
            "reconnectInitialDelayMs=$reconnectInitialDelayMs, reconnectMaxDelayMs=$reconnectMaxDelayMs, " +
            "reconnectMultiplier=$reconnectMultiplier, reconnectJitterMs=$reconnectJitterMs)"
}
