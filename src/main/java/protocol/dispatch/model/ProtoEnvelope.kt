package protocol.dispatch.model

import com.altavio.solutions.model.netty.v2.protobuf.IMProtocol.IMMessage
import com.talrorel.core.impl.protocol.model.LDProtoBodyKind

/**
 * The id and timestamp are read from the message header on every access, not stored separately.
 */
data class ProtoEnvelope(
    val message: IMMessage,
    val bodyKind: LDProtoBodyKind,
) {
    // A blank id in the header means the server assigned none.
    val serverMessageId: String?
        get() = message.header.messageId.takeIf { it.isNotBlank() }

    // A non-positive timestamp in the header means it is absent.
    val timestamp: Long?
        get() = message.header.timestamp.takeIf { it > 0L }

    override fun toString(): String =
        "LDProtoEnvelope(message=$message, bodyKind=$bodyKind)"
}
