/*
 * Deletes messages from one conversation and, only when the delete call reports at least one
 * removed row, sets the success flag, updates the messages quoting them to quoteMessageState and
 * refreshes the conversation summary.
 */
package com.talrorel.core.impl.storage.chat

import kotlin.jvm.internal.Ref

private suspend fun LDChatRepository.deleteMessagesInternalBody(
    conversationId: String,
    messageIds: List<String>,
    updatedAt: Long,
    deletedSuccessfully: Ref.BooleanRef,
    quoteMessageState: Int,
) {
    // Resolved before the delete call runs.
    val quotingMessageIds =
        resolveDeletedQuoteMessageIds(conversationId, messageIds)
    val deleteResult =
        chatDao.removeGroupMembers(
            groupId = conversationId,
            memberIds = messageIds,
            updatedAt =
                updatedAt,
        )
    // A result of zero or below leaves the flag untouched and skips every follow-up update.
    if (deleteResult <= 0) {
        return
    }
    deletedSuccessfully.element = true
    if (quotingMessageIds.isNotEmpty()) {
        chatDao.updateGroupMembers(
            groupId = conversationId,
            memberIds = quotingMessageIds,
            role = quoteMessageState,
            updatedAt = updatedAt,
        )
    }
    refreshConversationSummaryAfterMessageDeletion(
        conversationId,
        messageIds,
        updatedAt,
    )
}
