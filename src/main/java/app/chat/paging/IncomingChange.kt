/*
 * Wraps one ChatMessage as incoming, and toString labels it Incoming.
 */
package app.chat.paging

import app.chat.message.video.ChatMessage

data class IncomingChange(
    val message: ChatMessage,
) {
    override fun toString(): String = "Incoming(message=$message)"
}
