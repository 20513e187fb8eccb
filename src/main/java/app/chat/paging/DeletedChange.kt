/*
 * Wraps one ChatMessage as a deletion, and toString labels it Deleted.
 */
package app.chat.paging

import app.chat.message.video.ChatMessage

data class DeletedChange(
    val message: ChatMessage,
) {
    override fun toString(): String = "Deleted(message=$message)"
}
