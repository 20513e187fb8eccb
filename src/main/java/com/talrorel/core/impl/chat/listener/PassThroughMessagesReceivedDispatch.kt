/*
 * Delivers a fixed list of chat messages to a MessagesCallback's onMessages, acting as a function
 * over the callback.
 */
package com.talrorel.core.impl.chat.listener

import chat.core.listener.MessagesCallback
import app.chat.message.video.ChatMessage

internal class PassThroughMessagesReceivedDispatch(
    private val messages: List<ChatMessage>
) : (MessagesCallback) -> Unit {
    override fun invoke(listener: MessagesCallback) {
        listener.onMessages(messages)
    }
}
