package com.talrorel.core.impl.protocol.model

/**
 * 协议事件类型：决定一帧交给哪个事件管理器（见 EventManagers）。
 */
enum class LDProtocolEventType {
    /** 登录、登出、匿名会话应答 */
    AUTH,

    /** 发送消息的服务端确认 */
    ACK,

    /** 聊天消息、历史消息、撤回 */
    MESSAGE,

    /** 已读、送达回执 */
    STATE,

    /** 会话命令、历史命令 */
    COMMAND,

    /** 通知、历史通知 */
    NOTIFICATION,

    /** 在线状态 */
    PRESENCE,

    HEARTBEAT,

    UNKNOWN
}
