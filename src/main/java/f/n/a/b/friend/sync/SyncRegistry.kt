package f.n.a.b.friend.sync

import protocol.dispatch.model.ProtocolEvent
import kotlin.collections.ArrayDeque

internal object SyncRegistry {
    /**
     * Both collections iterate in insertion order: pending events by user id, scheduled user ids as added.
     */
    val pendingEvents = LinkedHashMap<String, ArrayDeque<ProtocolEvent>>()
    val scheduledUserIds: MutableSet<String> = LinkedHashSet()
}
