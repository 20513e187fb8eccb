/*
 * Looks up business-user records in a map keyed by trimmed peer id. It derives a conversation's
 * avatar and display name from them, and falls back to the conversation's own fields. Reads
 * synchronize on the map itself, so any writer must lock that same object.
 */
package app.im

import app.conversation.ConversationOverview

internal object BusinessUserCache {
    @JvmField
    val userCache = linkedMapOf<String, BusinessUserParser.BusinessUser?>()

    @JvmStatic
    fun getCachedBusinessUser(uuid: String?): BusinessUserParser.BusinessUser? {
        // Null, empty or whitespace-only ids return null without touching the map, and " ab " is
        // looked up as "ab".
        val key = uuid.trimNonBlankCopy() ?: return null
        return synchronized(userCache) {
            userCache[key]
        }
    }

    @JvmStatic
    fun String?.trimNonBlankCopy(): String? = this?.trim()?.takeIf { it.isNotEmpty() }

    // Returns the cached logo, falling back to the conversation's own avatar.
    @JvmStatic
    fun ConversationOverview.getConversationAvatar(): String? {
        return getCachedBusinessUser(ConversationKeys.resolvePeerId(this))?.logo
            ?.takeIf { it.isNotEmpty() }
            ?: avatar?.trimNonBlankCopy()
    }

    @JvmStatic
    fun ConversationOverview.getConversationDisplayName(): String {
        val key = ConversationKeys.resolvePeerId(this)
        // Example: with no cached nickname, a blank title and peer id "42", the result is "IM用户
        // 42".
        return getCachedBusinessUser(key)?.nickName?.takeIf { it.isNotEmpty() }
            ?: title?.trimNonBlankCopy()
            ?: if (key.isNullOrEmpty()) "IM会话" else "IM用户 $key"
    }

    @JvmStatic
    fun String?.trimNonBlank(): String? = trimNonBlankCopy()
}
