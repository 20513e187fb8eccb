/*
 * Declares MODIFIED as the only reason for a message change.
 */
package com.talrorel.core.common.chat.listener

/**
 * 单条消息变更的原因。
 */
enum class LDMessageChangeReason {
    MODIFIED
}
