/*
 * Routes command-type protocol events into each user's command store, and keeps real-time chat
 * commands behind any history commands for the same user. onProtocolEvent dispatches at once when
 * the user's session is active; otherwise it buffers events in PendingEventStore and registers one
 * ready callback per user. dispatchCommand parses the envelope and feeds one of two unlimited
 * channels, which onSdkInit must start consuming. A history command raises a per-user barrier.
 * While the barrier is up, chat commands wait in pendingRealtimeCommands until the history
 * consumer drains them, and that barrier state and queue are changed only under lock.
 */
package com.talrorel.core.impl.chat.runtime

import lib.im.sdk.core.diagnostics.logging.SdkLogger
import app.message.storage.registry.MessageStorageRegistry
import app.event2.EventListener
import app.event2.QueuedEvent
import protocol.dispatch.model.ProtocolEvent
import sdk.lifecycle.state.ScopeManager
import client.chat.core.sdk.session.pending.PendingEventStore
import app.proto.envelope.EnvelopeParser
import com.talrorel.core.impl.protocol.model.LDProtoBodyKind
import com.talrorel.core.impl.protocol.model.LDProtocolEventType
import com.talrorel.core.impl.session.LDSdkSessionCoordinator
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import java.util.ArrayDeque
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

object LDProtoCommandEventManager : EventListener {
    private val scope by lazy { ScopeManager.createScope() }
    /**
     * Unlimited capacity means trySend is not refused for lack of space, and events sent before
     * onSdkInit simply wait here until a consumer starts.
     */
    private val realtimeCommands = Channel<QueuedEvent>(Channel.UNLIMITED)
    private val historyCommands = Channel<QueuedEvent>(Channel.UNLIMITED)
    /**
     * Stops onSdkInit from launching consumers twice; either consumer finishing resets it, so a
     * later onSdkInit can launch again.
     */
    private val initStarted = AtomicBoolean(false)
    private val lock = Any()
    /**
     * Per-user barrier: no entry means IDLE; SYNCING from the first history command until a drain
     * starts; DRAINING while held commands flush; the entry is removed once the held queue is
     * found empty.
     */
    private val historyBarrierStates = ConcurrentHashMap<String, HistoryBarrierState>()
    /**
     * Chat commands held, in arrival order, while their user's barrier is SYNCING or DRAINING.
     */
    private val pendingRealtimeCommands = ConcurrentHashMap<String, ArrayDeque<QueuedEvent>>()

    enum class HistoryBarrierState {
        IDLE,
        SYNCING,
        DRAINING
    }

    override fun handle(event: ProtocolEvent): Boolean {
        return event.type == LDProtocolEventType.COMMAND
    }

    /**
     * 处理命令事件：会话未就绪时先缓存，等用户就绪后再统一分发
     */
    override fun onProtocolEvent(event: ProtocolEvent) {
        // With no current user the event is dropped.
        val userId = LDSdkSessionCoordinator.currentUserId() ?: return
        val queuedEvent = QueuedEvent(userId, event)

        if (LDSdkSessionCoordinator.isSessionActive(userId)) {
            dispatchCommand(queuedEvent)
            return
        }
        synchronized(PendingEventStore) {
            PendingEventStore.pendingEvents.getOrPut(userId) { kotlin.collections.ArrayDeque() }.addLast(event)
        }
        // 每个用户只注册一次就绪回调
        val scheduled = synchronized(PendingEventStore) {
            PendingEventStore.scheduledUserIds.add(userId)
        }
        if (!scheduled) {
            return
        }

        LDSdkSessionCoordinator.onUserReady(userId) {
            // The queue and the scheduled flag go together, so a later event registers a new callback.
            val pending = synchronized(PendingEventStore) {
                PendingEventStore.scheduledUserIds.remove(userId)
                // The queue is copied inside the lock and dispatched outside it, in arrival order.
                PendingEventStore.pendingEvents.remove(userId)?.toList() ?: emptyList()
            }
            pending.forEach { pendingEvent ->
                dispatchCommand(QueuedEvent(userId, pendingEvent))
            }
        }
    }

    override fun onSdkInit() {
        if (!initStarted.compareAndSet(false, true)) {
            return
        }

        // Real-time consumer; events for a user that is no longer the active one are skipped, not
        // kept.
        scope.launch {
            for (event in realtimeCommands) {
                if (!isActiveUser(event.userId)) continue
                dispatchEvent(event)
            }
        }.invokeOnCompletion {
            initStarted.set(false)
        }

        // History consumer; after each history write it drains that user's held chat commands.
        scope.launch {
            for (event in historyCommands) {
                if (!isActiveUser(event.userId)) continue
                applyHistoryCommandPayload(event)
            }
        }.invokeOnCompletion {
            initStarted.set(false)
        }

    }


    /**
     * 按消息类型放入对应的channel队列，由onSdkInit中启动的协程取出，再通过dispatchEvent写入
     */
    private fun dispatchCommand(event: QueuedEvent) {
        // Payloads that fail to parse are dropped.
        val envelope = EnvelopeParser.parseEnvelope(event.event.payload) ?: return
        when (envelope.bodyKind) {
            LDProtoBodyKind.HISTORY_COMMANDS -> {
                // 历史命令设下屏障，之后到达的实时命令等它写入后再按序写入（见 drainPendingRealtimeCommands）。
                synchronized(lock) { historyBarrierStates.putIfAbsent(event.userId, HistoryBarrierState.SYNCING) }
                historyCommands.trySend(event)
            }

            LDProtoBodyKind.CHAT_COMMAND -> {
                val queuedDuringOfflineSync = synchronized(lock) {
                    // Both SYNCING and DRAINING hold the command, so one arriving mid-drain is
                    // picked up by the running drain loop.
                    val currentState = historyBarrierStates[event.userId] ?: HistoryBarrierState.IDLE
                    if (currentState == HistoryBarrierState.IDLE) {
                        false
                    } else {
                        val queue =
                            pendingRealtimeCommands.getOrPut(event.userId) { ArrayDeque() }
                        queue.addLast(event)
                        SdkLogger.log("ProtoCmdEventMgr", "realtime command queued during history sync userId=${event.userId} state=$currentState size=${queue.size}")
                        true
                    }
                }
                if (queuedDuringOfflineSync) {
                    return
                }
                realtimeCommands.trySend(event)
            }

            else -> {
                realtimeCommands.trySend(event)
            }
        }
    }

    /**
     * 解析历史命令消息后，将该命令事件写入
     */
    private suspend fun applyHistoryCommandPayload(event: QueuedEvent) {
        // An unparsable payload skips both the write and the drain.
        EnvelopeParser.parseEnvelope(event.event.payload) ?: return
        dispatchEvent(event)
        drainPendingRealtimeCommands(event.userId)
    }

    private suspend fun dispatchEvent(event: QueuedEvent) {
        MessageStorageRegistry.getOrCreateBundle(event.userId).commandStore.applyPayload(event.event.payload)
    }

    /**
     * 结束历史同步屏障：按顺序分发同步期间暂存的实时命令，队列清空后移除屏障状态
     */
    suspend fun drainPendingRealtimeCommands(userId: String) {
        val draining = synchronized(lock) {
            val state = historyBarrierStates[userId]
            // Only the caller that moves SYNCING to DRAINING runs the loop; with no barrier or a
            // drain already running, this returns at once.
            if (state == null || state == HistoryBarrierState.DRAINING) {
                false
            } else {
                historyBarrierStates[userId] = HistoryBarrierState.DRAINING
                SdkLogger.log("ProtoCmdEventMgr", "history command barrier draining userId=$userId")
                true
            }
        }
        if (!draining) {
            return
        }

        // Repeats until the queue is empty under lock; clearing the queue and barrier in that same
        // locked step means the next chat command sees IDLE and goes straight to the real-time
        // channel.
        while (true) {
            val snapshot = synchronized(lock) {
                val queue = pendingRealtimeCommands[userId]
                if (queue.isNullOrEmpty()) {
                    pendingRealtimeCommands.remove(userId)
                    historyBarrierStates.remove(userId)
                    SdkLogger.log("ProtoCmdEventMgr", "history command barrier cleared userId=$userId")
                    null
                } else {
                    // The batch is copied out under lock so the suspending writes below run
                    // without holding it.
                    buildList<QueuedEvent> {
                        while (queue.isNotEmpty()) {
                            add(queue.removeFirst())
                        }
                    }
                }
            } ?: return

            snapshot.forEach { queued ->
                if (!isActiveUser(queued.userId)) return@forEach
                dispatchEvent(queued)
            }
        }
    }

    private fun isActiveUser(userId: String): Boolean {
        // Both checks must hold: the session is active and this user is the currently active one.
        return LDSdkSessionCoordinator.isSessionActive(userId) &&
                LDSdkSessionCoordinator.activeUserId() == userId
    }

}
