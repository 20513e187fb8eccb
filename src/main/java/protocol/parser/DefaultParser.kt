/*
 * Default ProtocolParser: decodes the frame's envelope and maps its fields to a ProtocolEvent,
 * keeping the raw bytes as the payload.
 */
package protocol.parser

import protocol.dispatch.model.ProtocolEvent
import sdk.helper.protocol.decodeEnvelope

/**
 * 默认解析：事件类型取自帧体种类，id 与时间取自帧头，payload 为原帧。
 */
object DefaultParser : ProtocolParser {
    override fun parse(frame: ByteArray): ProtocolEvent? {
        // A frame that does not decode yields null instead of an event.
        val envelope = frame.decodeEnvelope() ?: return null
        return ProtocolEvent(
            type = envelope.bodyKind.eventType,
            messageId = envelope.serverMessageId,
            timestamp = envelope.timestamp,
            payload = frame
        )
    }
}
