package protocol.parser

import protocol.dispatch.model.ProtocolEvent

/**
 * 把长连接收到的一帧转成协议事件。
 */
interface ProtocolParser {
    /** 无法解析的帧返回 null。 */
    fun parse(frame: ByteArray): ProtocolEvent?
}
