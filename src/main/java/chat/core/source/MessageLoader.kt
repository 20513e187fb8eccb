/*
 * Gives a Flow of a target's message lists and a suspending fetch of one page capped by limit.
 */
package chat.core.source

import app.chat.message.video.ChatMessage
import app.chat.paging.QueryPageResult
import chat.core.target.ConversationTarget
import kotlinx.coroutines.flow.Flow

interface MessageLoader {
    fun observeMessages(target: ConversationTarget): Flow<List<ChatMessage>>
    suspend fun loadMessages(target: ConversationTarget, limit: Int): QueryPageResult
}
