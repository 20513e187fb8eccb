/*
 * Maps server conversation ids to the ids used in local storage and picks which read cursor a read
 * event moves. resolveConversationId gives ConversationIdParser the first chance and otherwise
 * returns the trimmed server id. It returns null when either input is blank.
 * resolveReadCursorTarget compares the reader with the current user and the peer.
 */
package com.talrorel.core.impl.chat.runtime

internal object LDProtoConversationResolver {
    enum class DeliveryCursorTarget {
        PEER_DELIVERED_OUTGOING
    }

    enum class ReadCursorTarget {
        SELF_READ_INCOMING,
        PEER_READ_OUTGOING
    }

    internal data class ResolvedReadState(
        val conversationId: String,
        val userId: String?,
        val target: ReadCursorTarget
    )

    /**
     * Resolve server conversation id to storage conversation id.
     * Falls back to the trimmed server id when it cannot be resolved.
     */
    fun resolveConversationId(currentUserId: String, serverConvId: String): String? {
        val normalizedUserId = currentUserId.trim()
        val normalizedServerConvId = serverConvId.trim()
        /**
         * Blank after trimming yields null, for example a user id of " ".
         */
        if (normalizedUserId.isBlank() || normalizedServerConvId.isBlank()) return null

        /**
         * A successful parse is resolved against the trimmed user id and returned directly.
         */
        ConversationIdParser.parse(normalizedServerConvId)?.let { parsed ->
            return parsed.resolveFor(normalizedUserId)
        }

        var fallbackConversationId = normalizedServerConvId.trim()
        if (fallbackConversationId.isNotBlank() && fallbackConversationId.startsWith("d:")) {
            val userId = normalizedUserId.trim()
            val resolved = if (userId.isNotBlank()) {
                ConversationIdParser.parse(fallbackConversationId)?.resolveFor(userId)
            } else {
                null
            }
            if (resolved != null) {
                fallbackConversationId = resolved
            }
        }

        return fallbackConversationId.takeIf { it.isNotBlank() }
    }

    fun resolveReadCursorTarget(
        currentUserId: String,
        peerId: String,
        readerId: String
    ): ReadCursorTarget? {
        // Ids are compared exactly as given, without trimming.
        if (currentUserId.isBlank() || peerId.isBlank() || readerId.isBlank()) return null
        // A peer equal to the current user yields no target.
        if (peerId == currentUserId) return null
        // With current user "a" and peer "b", reader "a" gives SELF_READ_INCOMING, reader "b"
        // gives PEER_READ_OUTGOING, and reader "c" gives null.
        return when (readerId) {
            currentUserId -> ReadCursorTarget.SELF_READ_INCOMING
            peerId -> ReadCursorTarget.PEER_READ_OUTGOING
            else -> null
        }
    }
}
