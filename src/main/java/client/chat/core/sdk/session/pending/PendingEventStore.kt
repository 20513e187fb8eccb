/*
 * Shared mutable store of per-user queued events and scheduled user ids; neither collection is
 * thread-safe on its own.
 */
package client.chat.core.sdk.session.pending

import protocol.dispatch.model.ProtocolEvent

/**
 * 会话就绪前暂存的命令事件：按用户、按到达顺序；scheduledUserIds 为已登记就绪回调的用户。
 * 调用方在 synchronized(PendingEventStore) 内访问。
 */
internal object PendingEventStore {
    val pendingEvents = LinkedHashMap<String, ArrayDeque<ProtocolEvent>>()
    val scheduledUserIds: MutableSet<String> = LinkedHashSet()
}
