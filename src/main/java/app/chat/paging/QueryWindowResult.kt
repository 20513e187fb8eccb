/*
 * A window of messages that can extend both ways. Each side, older and newer, has its own nullable
 * cursor and its own has-more flag.
 */
package app.chat.paging

import app.chat.message.video.ChatMessage

data class QueryWindowResult(
    val messages: List<ChatMessage>,
    val olderCursor: WindowCursor?,
    val hasOlder: Boolean,
    val newerCursor: WindowCursor?,
    val hasNewer: Boolean,
) {
    override fun toString(): String =
        "LDChatQueryWindowResult(messages=$messages, olderCursor=$olderCursor, hasOlder=$hasOlder, " +
            "newerCursor=$newerCursor, hasNewer=$hasNewer)"
}
