/*
 * Wraps a single revoked message id in a one-element list for the listener's onMessagesRecalled.
 */
package com.talrorel.core.impl.chat.listener

import chat.core.listener.ChatMessageListener

internal class MessageRevokedDispatch(
    private val conversationId: String,
    private val messageId: String
) : (ChatMessageListener) -> Unit {
    override fun invoke(listener: ChatMessageListener) {
        listener.onMessagesRecalled(conversationId, listOf(messageId))
    }
}
