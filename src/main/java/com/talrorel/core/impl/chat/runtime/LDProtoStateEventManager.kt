/*
 * Applies READ_STATE and DELIVERY_STATE receipts to the user's state store and, when the store
 * returns a non-null cursor, passes that value to LDChatEventCenter. A read receipt moves the
 * incoming-read or the outgoing-read cursor depending on who read, while a delivery receipt only
 * moves the outgoing-delivered cursor. Payloads that do not parse, other body kinds and
 * conversations that do not resolve are ignored.
 */
package com.talrorel.core.impl.chat.runtime

import app.event2.QueuedEvent
import app.message.storage.registry.MessageStorageRegistry
import app.proto.envelope.EnvelopeParser
import chat.core.listener.ChatSeqState
import com.talrorel.core.impl.chat.listener.LDChatEventCenter
import com.talrorel.core.impl.chat.runtime.LDProtoConversationResolver.ReadCursorTarget
import com.talrorel.core.impl.protocol.model.LDProtoBodyKind
import com.talrorel.core.impl.protocol.model.LDProtocolEventType

/**
 * 回执事件管理：已读、送达回执移动会话游标（LDProtoConversationResolver 决定谁的游标），游标前移时把保存的游标告知 ChatMessageListener。
 * 会话未就绪时按到达顺序等待其就绪。
 */
internal object LDProtoStateEventManager : LDReadyUserEventManager(LDProtocolEventType.STATE) {
    override suspend fun apply(queued: QueuedEvent) {
        val envelope = EnvelopeParser.parseEnvelope(queued.event.payload) ?: return
        val userId = queued.userId
        // State goes to the bundle of the user the event was queued for.
        val stateStore = MessageStorageRegistry.getOrCreateBundle(userId).stateStore
        when (envelope.bodyKind) {
            LDProtoBodyKind.READ_STATE -> {
                val read = envelope.message.readState
                val conversationId = LDProtoConversationResolver.resolveConversationId(userId, read.conversationId) ?: return
                // The reader id decides whose cursor moves: the current user reading marks
                // incoming messages read, and the peer reading marks outgoing ones.
                val readSeq = when (LDProtoConversationResolver.resolveReadCursorTarget(userId, conversationId, read.readerId.toString())) {
                    ReadCursorTarget.SELF_READ_INCOMING -> stateStore.markIncomingRead(conversationId, read.seq, read.timestamp)
                    ReadCursorTarget.PEER_READ_OUTGOING -> stateStore.markOutgoingRead(conversationId, read.seq)
                    // A reader that resolves to neither side gives null, and the receipt is
                    // dropped.
                    null -> null
                } ?: return
                // The notice carries the seq the store returned, not read.seq.
                LDChatEventCenter.notifyMessageStateChanged(conversationId, ChatSeqState.ReadState(readSeq))
            }

            LDProtoBodyKind.DELIVERY_STATE -> {
                val delivery = envelope.message.deliveryState
                val conversationId = LDProtoConversationResolver.resolveConversationId(userId, delivery.conversationId) ?: return
                // Delivery does not look at who received it; a null return from the store skips
                // the notice.
                val deliverySeq = stateStore.markOutgoingDelivered(conversationId, delivery.seq, delivery.timestamp) ?: return
                LDChatEventCenter.notifyMessageStateChanged(conversationId, ChatSeqState.DeliveryState(deliverySeq))
            }

            else -> Unit
        }
    }
}
