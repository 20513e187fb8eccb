/*
 * Declares exactly two scenes, SINGLE and GROUP, with no raw codes.
 */
package com.talrorel.core.common.message.send

/**
 * 会话场景：单聊或群聊。
 */
enum class LDConversationScene {
    SINGLE,
    GROUP
}
