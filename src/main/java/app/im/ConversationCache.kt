/*
 * Keeps the latest conversation list, minus archived, hidden and blocked entries, in one shared
 * volatile field, and posts an unread-count event on every replacement.
 */
package app.im

import app.conversation.ConversationOverview
import app.event.MsgUnreadNumEvent
import org.greenrobot.eventbus.EventBus

object ConversationCache {
    @Volatile
    var conversations: List<ConversationOverview> = emptyList()

    fun updateConversations(nextConversations: List<ConversationOverview>) {
        conversations = nextConversations.filter { !it.isArchived && !it.hiddenByUser && !it.blockedByRelation }
        EventBus.getDefault().post(MsgUnreadNumEvent())
    }
}
