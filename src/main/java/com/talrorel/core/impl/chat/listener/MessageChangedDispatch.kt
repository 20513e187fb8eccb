/*
 * Carries one message change to a listener's onMessageChanged, holding the normalized ids and the
 * reason that LDChatEventCenter builds.
 */
package com.talrorel.core.impl.chat.listener

import com.talrorel.core.common.chat.listener.LDMessageChangeReason
import chat.core.listener.ChatMessageListener

internal class MessageChangedDispatch(
    private val conversationId: String,
    private val messageId: String,
    private val reason: LDMessageChangeReason
) : (ChatMessageListener) -> Unit {
    override fun invoke(listener: ChatMessageListener) {
        listener.onMessageChanged(conversationId, messageId, reason)
    }
}
