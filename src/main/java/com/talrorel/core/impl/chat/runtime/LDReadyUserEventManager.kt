/*
 * Base for protocol handlers that must wait for the current user to be ready. Events of one type
 * are tagged with the user id at arrival, queued once that user is ready, and handled one at a
 * time by a single coroutine started in onSdkInit. Subclasses supply only apply, and events whose
 * user's session has ended by the time they are dequeued are skipped.
 */
package com.talrorel.core.impl.chat.runtime

import app.event2.EventListener
import app.event2.QueuedEvent
import com.talrorel.core.impl.protocol.model.LDProtocolEventType
import com.talrorel.core.impl.session.LDSdkSessionCoordinator
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import protocol.dispatch.model.ProtocolEvent
import sdk.lifecycle.state.ScopeManager
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 接受 [eventType] 事件的管理器：事件在当前用户就绪后按到达顺序入队，
 * onSdkInit 启动的协程对会话仍活跃的用户逐个调用 [apply]。
 */
internal abstract class LDReadyUserEventManager(private val eventType: LDProtocolEventType) : EventListener {
    private val scope by lazy { ScopeManager.createScope() }
    /**
     * Unlimited, so trySend from the ready callback never fails for lack of room, and events sent
     * before onSdkInit wait here.
     */
    private val events = Channel<QueuedEvent>(Channel.UNLIMITED)
    private val initialized = AtomicBoolean(false)

    override fun handle(event: ProtocolEvent): Boolean = event.type == eventType

    override fun onProtocolEvent(event: ProtocolEvent) {
        // With no current user the event is dropped.
        val userId = LDSdkSessionCoordinator.currentUserId() ?: return
        // 已就绪时立即入队，否则登记到该用户的就绪回调（按登记顺序执行）。
        LDSdkSessionCoordinator.onUserReady(userId) { events.trySend(QueuedEvent(userId, event)) }
    }

    override fun onSdkInit() {
        // Stops a second loop from starting; the flag is cleared when the loop's job completes, so
        // a later onSdkInit can start it again.
        if (!initialized.compareAndSet(false, true)) return
        scope.launch {
            for (queued in events) {
                // Session activity is checked at dequeue time, not at arrival, so a user who
                // logged out while events waited gets none applied.
                if (LDSdkSessionCoordinator.isSessionActive(queued.userId)) apply(queued)
            }
        }.invokeOnCompletion { initialized.set(false) }
    }

    /** 把一个事件写入该用户的存储并告知监听者。 */
    protected abstract suspend fun apply(queued: QueuedEvent)
}
