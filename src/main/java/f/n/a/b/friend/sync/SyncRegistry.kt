package f.n.a.b.friend.sync

import protocol.dispatch.model.ProtocolEvent
import kotlin.collections.ArrayDeque

internal object SyncRegistry {
    /**
     * Both collections iterate in insertion order: handlers by key, pending keys as added.
     */
    val handlers = LinkedHashMap<String, ArrayDeque<ProtocolEvent>>()
    val pendingKeys: MutableSet<String> = LinkedHashSet()
}
