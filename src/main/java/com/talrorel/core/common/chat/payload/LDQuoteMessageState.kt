/*
 * Order matters, because the message mapper selects a state by its stored index.
 */
package com.talrorel.core.common.chat.payload

/**
 * 被引用消息的状态：正常、已撤回或已删除。
 */
enum class LDQuoteMessageState {
    NORMAL,
    RECALLED,
    DELETED
}
