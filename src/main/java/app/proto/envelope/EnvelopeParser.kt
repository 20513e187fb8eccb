/*
 * Decodes one frame's bytes into an IMMessage paired with its body kind. It returns null instead
 * of throwing when the bytes are not a valid message.
 */
package app.proto.envelope

import com.altavio.solutions.model.netty.v2.protobuf.IMProtocol.IMMessage
import com.google.protobuf.InvalidProtocolBufferException
import com.talrorel.core.impl.protocol.model.LDProtoBodyKind
import protocol.dispatch.model.ProtoEnvelope

/**
 * 协议帧解析：所有 parseEnvelope / decodeEnvelope 调用都走这里。
 */
object EnvelopeParser {

    /**
     * 把一帧字节解析为 IMMessage 及其帧体种类；不是合法的 IMMessage 时返回 null。
     */
    fun parseEnvelope(payload: ByteArray): ProtoEnvelope? {
        val message = try {
            IMMessage.parseFrom(payload)
        } catch (e: InvalidProtocolBufferException) {
            // Only InvalidProtocolBufferException is turned into null; other exceptions still
            // propagate.
            return null
        }
        return ProtoEnvelope(message, LDProtoBodyKind.of(message.bodyCase))
    }
}
