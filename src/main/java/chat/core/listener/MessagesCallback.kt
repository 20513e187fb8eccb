/*
 * A fun interface, so a lambda can receive a batch of chat messages.
 */
package chat.core.listener

import app.chat.message.video.ChatMessage

fun interface MessagesCallback {
    fun onMessages(messages: List<ChatMessage>)
}
