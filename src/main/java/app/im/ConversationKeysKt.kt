package app.im

import app.conversation.ConversationOverview

// Collects up to [limit] distinct peer ids that are not cached yet.
internal fun collectConversationKeys(
    conversations: List<ConversationOverview>?,
    limit: Int,
): List<String> {
    // A null or empty list, or a limit of zero or less, gives an empty result.
    if (conversations.isNullOrEmpty() || limit <= 0) return emptyList()
    // A linked set drops repeated peers and keeps first-seen order.
    val keys = linkedSetOf<String>()
    for (conversation in conversations) {
        val key = ConversationKeys.resolvePeerId(conversation)
        if (!key.isNullOrEmpty() && BusinessUserCache.getCachedBusinessUser(key) == null) {
            keys += key
        }
        // Checked after each add, so the result never exceeds limit.
        if (keys.size >= limit) break
    }
    return keys.toList()
}
