/*
 * Decides whether to reconnect the long connection from its current state ordinal, and skips when
 * no token is stored. Ordinals 0 and 3 to 5 always reconnect, ordinal 1 reconnects only when
 * active, and ordinal 2 while active runs a three-second heartbeat probe and reconnects if it
 * fails.
 */
package f.n.a.b.recovery

import com.talrorel.core.impl.protocol.connection.LDWsLongConnectionManager
import im.common.logging.EventBuilder
import lib.im.sdk.core.diagnostics.logging.SdkLogger
import f.n.a.b.k.config.ConfigStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * 网络连接恢复策略。
 */
internal object ConnectionRecovery {
    data class RuntimeReadiness(
        val isForeground: Boolean,
        val isActive: Boolean,
        val isNetworkAvailable: Boolean
    )

    private val running = AtomicBoolean(false)
    private val lastSuccessAt = AtomicLong(0L)
    private val lastAttemptAt = AtomicLong(0L)
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private suspend fun attemptRecovery(isActive: Boolean) {
        // 凭证为空时跳过恢复
        val token = ConfigStore.getToken()?.trim()
        /**
         * A token that is blank after trimming also counts as missing.
         */
        if (token.orEmpty().isEmpty()) return
        val manager = LDWsLongConnectionManager
        // 按连接状态的序号分支处理
        when (manager.connectionState.value.ordinal) {
            0, 3, 4, 5 -> {
                // isActive is passed through, so false gives the reason runtime_ready.
                manager.reconnect(isActive, if (isActive) "active_after_reconnecting" else "runtime_ready")
                return
            }
            1 -> {
                if (isActive) manager.reconnect(true, "active_after_connecting")
                return
            }
            // Only ordinal 2 with isActive reaches the probe below, because every other path has
            // already returned.
            2 -> if (!isActive) return
            else -> return
        }
        // 已连接且处于活跃状态时，先做心跳探测再决定是否重连
        val shouldReconnect = !manager.probeHeartbeat(3000L)
        SdkLogger.log(
            "SdkConnectionRecovery",
            EventBuilder.build("CONNECTION_RECOVERY", "heartbeat_probe_result", "shouldReconnect" to shouldReconnect)
        )
        if (shouldReconnect) {
            LDWsLongConnectionManager.reconnect(true, "active_after_inactive")
        }
    }
}
