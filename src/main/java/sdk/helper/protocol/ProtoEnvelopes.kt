package sdk.helper.protocol

import app.proto.envelope.EventBuilder
import protocol.dispatch.model.ProtoEnvelope

/**
 * 解析一帧 IMMessage（同 EventBuilder.parseEnvelope），无法解析时为 null。
 */
fun ByteArray.decodeEnvelope(): ProtoEnvelope? = EventBuilder.parseEnvelope(this)
