/*
 * One decoded protocol event: its type, an optional id and timestamp, and the raw payload bytes.
 */
package protocol.dispatch.model

import com.talrorel.core.impl.protocol.model.LDProtocolEventType

data class ProtocolEvent(
    val type: LDProtocolEventType,
    val messageId: String?,
    val timestamp: Long?,
    val payload: ByteArray,
) {
    /**
     * Prints the payload's byte contents rather than the array reference.
     */
    override fun toString(): String =
        "LDProtocolEvent(type=$type, messageId=$messageId, timestamp=$timestamp, payload=${payload.contentToString()})"
}
