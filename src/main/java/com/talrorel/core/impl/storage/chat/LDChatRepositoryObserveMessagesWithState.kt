/*
 * Wraps every message with the same, possibly null, conversation, keeping input order; an empty
 * list gives an empty result.
 */
package com.talrorel.core.impl.storage.chat

import app.db.entity.ChatMessageEntity
import app.db.entity.LDConversationEntity as ConversationEntity
import app.message.store.LDMessageWithState as MessageWithState

private suspend fun LDChatRepository.observeMessagesWithState(
    list: List<ChatMessageEntity>,
    conversation: ConversationEntity?,
): List<MessageWithState> {
    return list.map { message ->
        MessageWithState(message = message, conversation = conversation)
    }
}
