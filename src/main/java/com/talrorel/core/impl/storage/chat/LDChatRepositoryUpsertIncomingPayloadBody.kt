/*
 * Stores one incoming message, notifies listeners, hands the entry to the conversation repository,
 * advances its conversation and global checkpoints, then reports the message id through
 * emitMessageId when it was new.
 */
package com.talrorel.core.impl.storage.chat

import app.message.store.LDIncomingMessageEntry as IncomingMessageEntry
import kotlin.jvm.internal.Ref

private suspend fun LDChatRepository.upsertIncomingPayloadBody(
    entry: IncomingMessageEntry,
    emitMessageId: Ref.ObjectRef<String?>,
) {
    // Runs before saveGroup, so the new-id check is made ahead of the save.
    val insertedIds = resolveNewIncomingMessageIds(listOf(entry.message))
    chatDao.saveGroup(entry.message)
    messageChangeNotifier.notifyChanged(listOf(entry.message))

    // The trailing flag of this call is left at its default.
    conversationRepository.upsertIncomingEntries(
        entries = listOf(entry),
        scene = entry.scene,
        insertedMessageIds = insertedIds,
    )
    upsertConversationCheckpoint(
        entry.message.conversationId,
        entry.message.checkpointSequence,
        entry.message.checkpointTime,
    )
    // Global checkpoint kept alongside the per-conversation one.
    upsertCheckpoint("global", "__global__", entry.message.checkpointSequence, entry.message.checkpointTime)
    // Left null when the message id is not among the new ids.
    emitMessageId.element = insertedIds.firstOrNull { insertedId -> insertedId == entry.message.messageId }
}
