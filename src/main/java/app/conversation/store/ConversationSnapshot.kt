/*
 * Bundles a conversation overview record with an optional last message as one value.
 */
package app.conversation.store

import app.chat.message.video.ChatMessage
import app.conversation.store.overview.LDConversationOverviewRecord

public data class ConversationSnapshot(
  public val overview: LDConversationOverviewRecord,
  public val lastMessage: ChatMessage?,
)
