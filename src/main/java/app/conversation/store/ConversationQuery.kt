/*
 * Declares suspend reads keyed by conversation id; getConversation may return null when nothing
 * matches.
 */
package app.conversation.store

import app.db.entity.LDConversationEntity as ConversationEntity

/**
 * Conversation lookups by conversation id.
 */
public interface ConversationQuery {
  public suspend fun getSeq(conversationId: String): Long

  public suspend fun getConversation(conversationId: String): ConversationEntity?
}
