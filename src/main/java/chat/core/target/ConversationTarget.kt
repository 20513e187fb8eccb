/*
 * Identifies a conversation by a target id; the single-chat case derives it from the user id.
 */
package chat.core.target

import com.talrorel.core.common.message.send.LDConversationScene

sealed interface ConversationTarget {
    val targetId: String
    /**
     * equals and hashCode use the raw userId, so " u1" and "u1" are different targets with the
     * same targetId "u1".
     */
    data class Single(val userId: String) : ConversationTarget {
        init {
            val scene = LDConversationScene.SINGLE
        }

        // Trimmed on every access
        override val targetId: String
            get() = userId.trim()
    }
}
