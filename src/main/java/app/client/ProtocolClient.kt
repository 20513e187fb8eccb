/*
 * Turns a connection's incoming frames into protocol events and hands them to event managers.
 * start() launches two coroutines on one scope: one parses frames and emits each non-null event
 * into a shared flow, and the other collects that flow and dispatches the events.
 */
package app.client

import app.event2.EventManagers
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import lib.im.sdk.core.diagnostics.logging.SdkLogger
import protocol.connection.config.FrameSource
import protocol.dispatch.model.ProtocolEvent
import protocol.parser.DefaultParser
import protocol.parser.ProtocolParser

class ProtocolClient(
    private val connection: FrameSource,
    private val parser: ProtocolParser = DefaultParser
) {
    private val closed = AtomicBoolean(false)
    /**
     * SupervisorJob keeps a failure in one launched coroutine from cancelling the other.
     */
    private val scope =
        CoroutineScope(
            SupervisorJob() + Dispatchers.Default
        )
    /**
     * There is no replay, so events emitted before anything collects are dropped; the 64 extra
     * slots let emit run ahead of a slow collector before it suspends.
     */
    private val events = MutableSharedFlow<ProtocolEvent>(
        replay = 0,
        extraBufferCapacity = 64
    )

    /**
     * 读取连接的帧：每帧由 parser 转成协议事件，交给 EventManagers 中 handle() 接受它的每个管理器。
     * 一个管理器出错只记日志，不影响其余管理器与后续事件。
     */
    fun start() {
        // Started undispatched so the collector subscribes to events before the frame reader below
        // can emit.
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            events.collect { event ->
                EventManagers.managers.filter { it.handle(event) }.forEach { manager ->
                    runCatching { manager.onProtocolEvent(event) }
                        .onFailure { SdkLogger.e("ProtocolClient", "dispatch failed: ${event.type}", it) }
                }
            }
        }
        scope.launch {
            connection.incomingFrames().collect { frame -> parser.parse(frame)?.let { events.emit(it) } }
        }
    }
}
