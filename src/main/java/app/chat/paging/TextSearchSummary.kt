/*
 * Per-conversation text search result giving the match count and the latest matching message,
 * which is non-null in every summary.
 */
package app.chat.paging

import app.chat.message.video.ChatMessage

data class TextSearchSummary(
    val conversationId: String,
    val matchedCount: Int,
    val latestMatchedMessage: ChatMessage,
) {
    override fun toString(): String =
        "LDConversationTextSearchSummary(conversationId=$conversationId, matchedCount=$matchedCount, " +
            "latestMatchedMessage=$latestMatchedMessage)"
}
