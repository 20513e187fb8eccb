/*
 * Order matters, because the message mapper selects a state by its stored index.
 */
package com.talrorel.core.common.chat.model

/**
 * 单聊消息的送达/已读状态。
 */
enum class LDSingleChatReadState {
    UNREAD,
    DELIVERED,
    READ
}
