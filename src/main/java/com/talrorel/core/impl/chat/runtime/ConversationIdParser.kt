/*
 * Splits a server direct-chat id "d:<userA>:<userB>" into its two members, and maps them to the
 * local conversation id, which is the peer's userId. parse returns null for any other shape, and
 * resolveFor picks the other member for the current user.
 */
package com.talrorel.core.impl.chat.runtime

/**
 * 服务端单聊会话 id 的解析："d:<userA>:<userB>"。本地单聊会话以对方 userId 为会话 id。
 */
internal object ConversationIdParser {
    private const val DIRECT_PREFIX = "d:"

    /** 单聊会话的两个成员。 */
    data class Direct(val firstUserId: String, val secondUserId: String) {
        /**
         * 当前用户看到的本地会话 id：对方的 userId（与自己的会话为自己）；当前用户不在其中时为 null。
         */
        fun resolveFor(currentUserId: String): String? = when (currentUserId) {
            // If both members equal currentUserId, this first branch wins and the user's own id is
            // returned.
            firstUserId -> secondUserId
            secondUserId -> firstUserId
            else -> null
        }
    }

    /** 不是 "d:<userA>:<userB>" 形式（或有空成员）时返回 null。 */
    fun parse(serverConversationId: String): Direct? {
        if (!serverConversationId.startsWith(DIRECT_PREFIX)) return null
        // Members are trimmed, so "d: a : b" parses to a and b; a third colon-separated part gives
        // three members and is rejected.
        val members = serverConversationId.removePrefix(DIRECT_PREFIX).split(':').map { it.trim() }
        if (members.size != 2 || members.any { it.isEmpty() }) return null
        return Direct(members[0], members[1])
    }
}
