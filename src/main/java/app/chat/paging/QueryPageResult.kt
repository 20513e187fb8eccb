/*
 * One page of messages with the cursor to continue from. nextCursor is nullable independently of
 * the hasMore flag.
 */
package app.chat.paging

import app.chat.message.video.ChatMessage

data class QueryPageResult(
    val messages: List<ChatMessage>,
    val nextCursor: PageCursor?,
    val hasMore: Boolean,
) {
    override fun toString(): String =
        "LDChatQueryPageResult(messages=$messages, nextCursor=$nextCursor, hasMore=$hasMore)"
}
