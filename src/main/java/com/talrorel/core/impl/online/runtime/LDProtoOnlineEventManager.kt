/*
 * Queues presence protocol events and applies them, on one IO coroutine, to the friend online
 * status store. handle returns true only for PRESENCE events. requeue tags each event with the
 * current session user id and pushes it into an unbounded channel. onSdkInit starts the loop that
 * drains that channel, at most one at a time. For each event, the loop skips it if its user is no
 * longer the session user, if the payload does not decode, or if the body is not a user online
 * status; otherwise it normalizes the fields, stores an OnlineStatus, notifies contact listeners
 * with a scope snapshot and logs.
 */
package com.talrorel.core.impl.online.runtime

import com.talrorel.core.impl.contact.LDContactEventCenter
import com.talrorel.core.impl.online.LDOnlineSceneType
import com.talrorel.core.impl.protocol.model.LDProtoBodyKind
import com.talrorel.core.impl.protocol.model.LDProtocolEventType
import com.talrorel.core.impl.session.LDSdkSessionCoordinator
import sdk.helper.protocol.decodeEnvelope
import im.user.status.LDOnlineStatus as OnlineStatus
import f.n.a.b.online.LDOnlineScope as OnlineScope
import f.n.a.b.online.OnlineStatusStore
import app.event2.EventListener
import app.event2.QueuedEvent
import protocol.dispatch.model.ProtocolEvent
import lib.im.sdk.core.diagnostics.logging.SdkLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Consumes protobuf online presence events and writes normalized states into
 * the online status store.
 */
internal object LDProtoOnlineEventManager : EventListener {

    /**
     * Set by the first onSdkInit and cleared when the consumer job completes, so a repeated call
     * while the loop runs returns early.
     */
    private val initialized = AtomicBoolean(false)
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Shared by requeue and the consumer loop; events are read in the order they were sent.
     */
    private val events = Channel<QueuedEvent>(Channel.UNLIMITED)

    override fun handle(event: ProtocolEvent): Boolean {
        return event.type === LDProtocolEventType.PRESENCE
    }

    override fun onSdkInit() {
        if (!initialized.compareAndSet(false, true)) {
            return
        }
        val job = scope.launch {
            for (queued in events) {
                // Drops events tagged for another user, such as ones queued before a session
                // switch.
                if (!LDSdkSessionCoordinator.isCurrentUser(queued.userId)) continue
                val envelope = queued.event.payload.decodeEnvelope() ?: continue
                if (envelope.bodyKind !== LDProtoBodyKind.USER_ONLINE_STATUS) continue
                val proto = envelope.message.userOnlineStatus
                // Only a positive peer user id is accepted.
                val peerUserId = proto.userId.takeIf { it > 0L }?.toString() ?: continue
                // Normalized so that " friend " matches FRIEND.value; any other value goes to the
                // else branch.
                val sceneType = proto.sceneType.trim().uppercase(Locale.ROOT)
                when (sceneType) {
                    LDOnlineSceneType.FRIEND.value -> {
                        val onlineScope = OnlineScope.FRIEND
                        // Blank names and non-positive timestamps are stored as null, and a null
                        // platform list becomes empty.
                        OnlineStatusStore.update(
                            onlineScope,
                            OnlineStatus(
                                peerUserId,
                                proto.userName.takeIf { it.isNotBlank() },
                                proto.visible,
                                proto.online,
                                proto.lastActiveAt.takeIf { it > 0L },
                                proto.lastSeenAt.takeIf { it > 0L },
                                proto.platforms ?: emptyList()
                            )
                        )
                        // Listeners receive the whole scope snapshot taken after the update, not
                        // only the changed entry.
                        if (onlineScope.sceneType === LDOnlineSceneType.FRIEND) {
                            LDContactEventCenter.notifyOnlineStatusChanged(OnlineStatusStore.snapshot(onlineScope))
                        }
                        SdkLogger.d(
                            "ProtoOnlineEvtMgr",
                            "presence updated userId=$peerUserId scope=${onlineScope.sceneType.value}/${onlineScope.sceneId} online=${proto.online} visible=${proto.visible}"
                        )
                    }
                    else -> {
                        SdkLogger.e(
                            "ProtoOnlineEvtMgr",
                            "ignore online push with unknown sceneType=${proto.sceneType}",
                            null
                        )
                    }
                }
            }
        }
        // Clearing the flag when the loop ends, by cancellation or failure, lets a later onSdkInit
        // start a new consumer.
        job.invokeOnCompletion {
            initialized.set(false)
        }
    }

    override fun requeue(event: ProtocolEvent) {
        // With no session user, the event is dropped instead of queued.
        val sessionUserId = LDSdkSessionCoordinator.currentUserId() ?: return
        // The channel is unlimited, so trySend is not refused for capacity; events wait here until
        // the consumer loop reads them.
        events.trySend(
            QueuedEvent(
                userId = sessionUserId,
                event = event
            )
        )
    }
}
