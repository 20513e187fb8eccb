/*
 * Wraps one ChatMessage as modified, and toString labels it Modified.
 */
package app.chat.paging

import app.chat.message.video.ChatMessage

data class ModifiedChange(
    val message: ChatMessage,
) {
    override fun toString(): String = "Modified(message=$message)"
}
