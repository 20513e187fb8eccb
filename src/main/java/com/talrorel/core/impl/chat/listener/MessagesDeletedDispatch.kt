/*
 * Passes a conversation's deleted message ids to the listener's onMessagesRemoved without
 * filtering them.
 */
package com.talrorel.core.impl.chat.listener

import chat.core.listener.ChatMessageListener

internal class MessagesDeletedDispatch(
    private val conversationId: String,
    private val messageIds: List<String>
) : (ChatMessageListener) -> Unit {
    override fun invoke(listener: ChatMessageListener) {
        listener.onMessagesRemoved(conversationId, messageIds)
    }
}
