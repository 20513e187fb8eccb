/*
 * Pairs a protocol event with the id of a user.
 */
package app.event2

import protocol.dispatch.model.ProtocolEvent

data class QueuedEvent(

    val userId: String,
    val event: ProtocolEvent

) {
    override fun toString(): String = "LDQueuedProtocolEvent(userId=$userId, event=$event)"
}
