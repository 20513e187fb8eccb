/*
 * Maps each IMMessage body case to a local kind and to the protocol event type used to route it.
 * of converts a BodyCase by ordinal, so these entries must keep BodyCase's order, and adding a
 * body case to IMMessage needs an entry at the same position here. Example: ordinal 6 gives
 * MESSAGE_ACK, whose event type is ACK.
 */
package com.talrorel.core.impl.protocol.model

import com.altavio.solutions.model.netty.v2.protobuf.IMProtocol.IMMessage

/**
 * IMMessage 帧体的种类，声明顺序与 IMMessage.BodyCase 相同（命令管理器按序号 9、10 匹配）。
 * eventType 为该帧对应的协议事件类型。
 */
enum class LDProtoBodyKind(val eventType: LDProtocolEventType) {
    LOGIN_REQUEST(LDProtocolEventType.AUTH),
    LOGIN_RESPONSE(LDProtocolEventType.AUTH),
    LOGOUT_REQUEST(LDProtocolEventType.AUTH),
    LOGOUT_RESPONSE(LDProtocolEventType.AUTH),
    ANONYMOUS_SESSION_REQUEST(LDProtocolEventType.AUTH),
    ANONYMOUS_SESSION_RESPONSE(LDProtocolEventType.AUTH),
    MESSAGE_ACK(LDProtocolEventType.ACK),
    CHAT_MESSAGE(LDProtocolEventType.MESSAGE),
    HISTORY_MESSAGES(LDProtocolEventType.MESSAGE),
    CHAT_COMMAND(LDProtocolEventType.COMMAND),
    HISTORY_COMMANDS(LDProtocolEventType.COMMAND),
    REVOKE_MESSAGE(LDProtocolEventType.MESSAGE),
    READ_STATE(LDProtocolEventType.STATE),
    DELIVERY_STATE(LDProtocolEventType.STATE),
    NOTIFICATION(LDProtocolEventType.NOTIFICATION),
    HISTORY_NOTIFICATION(LDProtocolEventType.NOTIFICATION),
    USER_ONLINE_STATUS(LDProtocolEventType.PRESENCE),
    HEARTBEAT(LDProtocolEventType.HEARTBEAT),

    /** BODY_NOT_SET 或未识别的帧体 */
    UNKNOWN(LDProtocolEventType.UNKNOWN);

    /**
     * The lookup is by position, not by name, so renaming entries keeps the mapping but reordering
     * them changes it.
     */
    companion object {
        /** 与 BodyCase 同序号的种类；null（未识别）为 UNKNOWN。 */
        fun of(bodyCase: IMMessage.BodyCase?): LDProtoBodyKind =
            bodyCase?.let { entries[it.ordinal] } ?: UNKNOWN
    }
}
