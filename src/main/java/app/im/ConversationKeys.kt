/*
 * Works out the peer id of a one-to-one conversation, preferring its trimmed target id over its
 * conversation id.
 */
package app.im

import app.conversation.ConversationOverview
import com.talrorel.core.common.message.send.LDConversationScene

object ConversationKeys {
    fun resolvePeerId(conversation: ConversationOverview?): String? {
        if (conversation == null || conversation.scene != LDConversationScene.SINGLE.ordinal) {
            return null
        }
        val targetId = conversation.targetId?.trim()
        if (!targetId.isNullOrEmpty()) return targetId
        val conversationId = conversation.conversationId?.trim()
        if (conversationId.isNullOrEmpty()) return null
        return when {
            // Ids starting with d: or g:, in any case, give null instead of being used as a peer
            // id; for example "G:42" returns null.
            conversationId.startsWith("d:", true) -> null
            conversationId.startsWith("g:", true) -> null
            else -> conversationId
        }
    }
}
