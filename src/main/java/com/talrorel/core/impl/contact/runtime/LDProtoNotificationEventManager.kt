/*
 * Routes notification protocol events into two pipelines, a realtime channel and a history
 * channel, each drained by one coroutine started in onSdkInit. Events that arrive before the
 * current user's session is active are buffered in SyncRegistry and replayed in arrival order once
 * the session is ready. A history notification raises a per-user barrier. Realtime notifications
 * routed while that barrier stands are parked in pendingQueues and are dispatched only after the
 * history payload has been stored. Both consumers drop events whose user is no longer the active
 * session user.
 */
package com.talrorel.core.impl.contact.runtime

import app.proto.envelope.EnvelopeParser
import sdk.lifecycle.state.ScopeManager
import lib.im.sdk.core.diagnostics.logging.SdkLogger
import app.event2.EventListener
import app.event2.QueuedEvent
import app.sdk.core.base.protocol.model.IMMessageBodyKind
import protocol.dispatch.model.ProtocolEvent
import f.n.a.b.friend.sync.SyncRegistry
import app.message.storage.registry.MessageStorageRegistry
import com.talrorel.core.impl.protocol.model.LDProtocolEventType
import com.talrorel.core.impl.session.LDSdkSessionCoordinator
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

internal object LDProtoNotificationEventManager : EventListener {

    private const val TAG = "ProtoNotiEventMgr"

    /**
     * Created on first use, which is the first onSdkInit call.
     */
    private val scope by lazy { ScopeManager.createScope() }
    /**
     * Both channels are unbounded, so trySend fails only once a channel is closed, and routing
     * never suspends the caller.
     */
    private val realtimeQueue = Channel<QueuedEvent>(capacity = Channel.UNLIMITED)
    private val historyQueue = Channel<QueuedEvent>(capacity = Channel.UNLIMITED)
    /**
     * Set by the first onSdkInit so that repeated calls launch no extra consumers. Either consumer
     * ending resets it so a later call can start them again.
     */
    private val initialized = AtomicBoolean(false)
    /**
     * Guards barrierStates and pendingQueues together. Checking the state and appending to the
     * queue must be one step, or a notification could be parked just after a drain found the queue
     * empty and cleared the barrier.
     */
    private val barrierLock = Any()
    /**
     * A missing entry means IDLE; only SYNCING and DRAINING are ever stored.
     */
    private val barrierStates = ConcurrentHashMap<String, HistoryBarrierState>()
    private val pendingQueues = ConcurrentHashMap<String, java.util.ArrayDeque<QueuedEvent>>()

    override fun handle(event: ProtocolEvent): Boolean {
        return event.type == LDProtocolEventType.NOTIFICATION
    }

    override fun onSdkInit() {
        if (!initialized.compareAndSet(false, true)) {
            return
        }
        scope.launch {
            for (queuedEvent in realtimeQueue) {
                // Events for a user whose session is no longer active, or who is no longer the
                // active user, are dropped rather than written.
                if (!isActiveUser(queuedEvent.userId)) continue
                dispatchEvent(queuedEvent)
            }
        }.invokeOnCompletion {
            initialized.set(false)
        }
        scope.launch {
            for (queuedEvent in historyQueue) {
                if (!isActiveUser(queuedEvent.userId)) continue
                applyHistoryNotificationPayload(queuedEvent)
            }
        }.invokeOnCompletion {
            initialized.set(false)
        }
    }

    override fun onProtocolEvent(event: ProtocolEvent) {
        val targetUserId = LDSdkSessionCoordinator.currentUserId() ?: return
        val queuedEvent = QueuedEvent(userId = targetUserId, event = event)
        if (LDSdkSessionCoordinator.isSessionActive(targetUserId)) {
            routeRealtimeEvent(queuedEvent)
            return
        }
        // The session is not active yet, so the raw event is buffered under the user id for later
        // replay.
        synchronized(SyncRegistry) {
            val list = SyncRegistry.pendingEvents.getOrPut(targetUserId) { ArrayDeque() }
            list.addLast(event)
        }
        val pending = synchronized(SyncRegistry) {
            SyncRegistry.scheduledUserIds.add(targetUserId)
        }
        // Only when add reports a new id is a whenSessionReady wait registered; otherwise this
        // event just joins the buffer an earlier wait will flush.
        if (!pending) {
            return
        }
        LDSdkSessionCoordinator.whenSessionReady(targetUserId) {
            // The buffer and its pending key go together, so a later event registers a new wait.
            val events = synchronized(SyncRegistry) {
                SyncRegistry.scheduledUserIds.remove(targetUserId)
                SyncRegistry.pendingEvents.remove(targetUserId)?.toList().orEmpty()
            }
            // Replayed events go through the same routing as live ones, so history barriers apply
            // to them too.
            events.forEach { pendingEvent ->
                routeRealtimeEvent(
                    QueuedEvent(
                        userId = targetUserId,
                        event = pendingEvent,
                    )
                )
            }
        }
    }

    private suspend fun applyHistoryNotificationPayload(queuedEvent: QueuedEvent) {
        // Payloads that cannot be parsed into an envelope are ignored.
        EnvelopeParser.parseEnvelope(queuedEvent.event.payload) ?: return
        dispatchEvent(queuedEvent)
        // Draining after the history write is what lifts the barrier this event raised in
        // routeRealtimeEvent.
        drainPendingRealtimeNotifications(queuedEvent.userId)
    }

    private suspend fun dispatchEvent(queuedEvent: QueuedEvent) {
        // The bundle is fetched before parsing, so it is created for the user even when the
        // payload is then dropped.
        val notificationStore = MessageStorageRegistry
            .getOrCreateBundle(queuedEvent.userId)
            .notificationStore
        val envelope = EnvelopeParser.parseEnvelope(queuedEvent.event.payload) ?: return
        val wrapper = envelope.message
        // Other body kinds reach here through the realtime queue and are ignored.
        when (envelope.bodyKind) {
            IMMessageBodyKind.HISTORY_NOTIFICATION -> {
                notificationStore.handleHistoryNotifications(wrapper.historyNotifications)
            }

            IMMessageBodyKind.NOTIFICATION -> {
                notificationStore.handleNotification(wrapper.notification)
            }

            else -> Unit
        }
    }

    private fun routeRealtimeEvent(queuedEvent: QueuedEvent) {
        // Unparseable payloads are dropped before any queue or barrier change.
        val envelope = EnvelopeParser.parseEnvelope(queuedEvent.event.payload) ?: return
        when (envelope.bodyKind) {
            IMMessageBodyKind.NOTIFICATION -> {
                val shouldQueueInBarrier = synchronized(barrierLock) {
                    // Example: after a history notification for user u, the state is SYNCING, so
                    // realtime notifications N1 and N2 go to u's pending queue instead of
                    // realtimeQueue.
                    val state = barrierStates[queuedEvent.userId] ?: HistoryBarrierState.IDLE
                    if (state != HistoryBarrierState.IDLE) {
                        val queue = pendingQueues.getOrPut(queuedEvent.userId) { java.util.ArrayDeque() }
                        queue.addLast(queuedEvent)
                        SdkLogger.log(
                            TAG,
                            "realtime notification queued during history sync userId=${queuedEvent.userId} state=$state size=${queue.size}"
                        )
                        true
                    } else false
                }
                if (!shouldQueueInBarrier) {
                    realtimeQueue.trySend(queuedEvent)
                }
            }

            IMMessageBodyKind.HISTORY_NOTIFICATION -> {
                // 历史通知设下屏障，之后到达的实时通知等它写入后再按序写入（见 drainPendingRealtimeNotifications）。
                synchronized(barrierLock) { barrierStates.putIfAbsent(queuedEvent.userId, HistoryBarrierState.SYNCING) }
                historyQueue.trySend(queuedEvent)
            }

            else -> {
                realtimeQueue.trySend(queuedEvent)
            }
        }
    }

    internal suspend fun drainPendingRealtimeNotifications(userId: String) {
        val shouldDrain = synchronized(barrierLock) {
            // No barrier means nothing was parked. DRAINING means another drain owns the queue, so
            // this call leaves the work to it.
            val state = barrierStates[userId] ?: return@synchronized false
            if (state == HistoryBarrierState.DRAINING) {
                return@synchronized false
            }
            // While DRAINING, new realtime notifications are still parked, which keeps them behind
            // the ones being dispatched.
            barrierStates[userId] = HistoryBarrierState.DRAINING
            SdkLogger.log(TAG, "history notification barrier draining userId=$userId")
            true
        }
        if (!shouldDrain) {
            return
        }

        // Loops because notifications can be parked while a batch is dispatched outside the lock.
        // Example: [N1, N2] is taken and N3 arrives during dispatch. The next pass takes [N3], and
        // the pass after clears the barrier, so N4 goes straight to realtimeQueue.
        while (true) {
            val pendingEvents = synchronized(barrierLock) {
                val queue = pendingQueues[userId]
                if (queue.isNullOrEmpty()) {
                    pendingQueues.remove(userId)
                    barrierStates.remove(userId)
                    SdkLogger.log(TAG, "history notification barrier cleared userId=$userId")
                    // Returns from the whole function. Removing the state puts the user back to
                    // IDLE.
                    return
                }
                buildList {
                    while (queue.isNotEmpty()) {
                        add(queue.removeFirst())
                    }
                }
            }

            // Dispatch runs outside barrierLock so routing is not blocked by storage writes.
            pendingEvents.forEach { pendingEvent ->
                if (!isActiveUser(pendingEvent.userId)) {
                    return@forEach
                }
                dispatchEvent(pendingEvent)
            }
        }
    }

    private fun isActiveUser(userId: String): Boolean {
        return LDSdkSessionCoordinator.isSessionActive(userId) &&
            LDSdkSessionCoordinator.activeUserId() == userId
    }

    enum class HistoryBarrierState {
        IDLE,
        SYNCING,
        DRAINING
    }
}
