/*
 * Receives change events scoped to one conversation; every callback carries its id, and
 * message-level ones add message ids with a reason or status.
 */
package chat.core.listener

import com.talrorel.core.common.chat.listener.LDMessageChangeReason
import com.talrorel.core.common.chat.model.LDSendStatus

interface ChatMessageListener {
    fun onMessageChanged(conversationId: String, messageId: String, reason: LDMessageChangeReason)
    fun onSendStatusChanged(conversationId: String, messageId: String, status: LDSendStatus)
    fun onMessagesRecalled(conversationId: String, messageIds: List<String>)
    /**
     * The ChatSeqState subtype tells read progress from delivery progress.
     */
    fun onReadStateChanged(conversationId: String, seqState: ChatSeqState)
    fun onMessagesRemoved(conversationId: String, messageIds: List<String>)
    fun onConversationUpdated(conversationId: String, reason: String)
}
