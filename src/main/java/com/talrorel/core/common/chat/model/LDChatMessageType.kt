/*
 * Maps stored type numbers to named message types through fromRaw.
 */
package com.talrorel.core.common.chat.model

/**
 * 聊天消息类型；raw 与协议 Chat.ChatMessageType 的取值一致，未识别的取值为 UNKNOWN。
 */
enum class LDChatMessageType(val raw: Int) {
    TEXT(0),
    AUDIO(1),
    IMAGE(2),
    VIDEO(3),
    FILE(4),
    CUSTOM(100),
    SHARE_CARD(300),
    UNKNOWN(-1);

    companion object {
        /**
         * A null or unmatched raw value, such as 5, returns UNKNOWN instead of failing.
         */
        fun fromRaw(raw: Int?): LDChatMessageType = entries.firstOrNull { it.raw == raw } ?: UNKNOWN
    }
}
