package f.n.a.b.friend.sync

import protocol.dispatch.model.ProtocolEvent
import kotlin.collections.ArrayDeque as h_2

internal object SyncRegistry {
    /**
     * Both collections iterate in insertion order: handlers by key, pending keys as added.
     */
    val handlers = LinkedHashMap<String, h_2<ProtocolEvent>>()
    val pendingKeys: MutableSet<String> = LinkedHashSet()
}
