package sdk.helper.protocol

import app.proto.envelope.EnvelopeParser
import protocol.dispatch.model.ProtoEnvelope

/**
 * 解析一帧 IMMessage（同 EnvelopeParser.parseEnvelope），无法解析时为 null。
 */
fun ByteArray.decodeEnvelope(): ProtoEnvelope? = EnvelopeParser.parseEnvelope(this)
