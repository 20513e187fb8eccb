/*
 * Handles MESSAGE events once their user is ready: the payload is parsed, a single chat message or
 * a history batch becomes rows for that user's store, and only rows not already stored are saved.
 * The saved rows are then announced twice, once as a whole list to the registered listeners and
 * once per conversation to LDChatEventCenter. Other body kinds and payloads that do not parse are
 * dropped with no effect.
 */
package com.talrorel.core.impl.chat.runtime

import app.db.entity.ChatMessageEntity
import app.event2.QueuedEvent
import app.message.storage.registry.MessageStorageRegistry
import app.proto.envelope.EnvelopeParser
import com.talrorel.core.common.chat.model.LDChatMessageType
import com.talrorel.core.common.chat.model.LDSendStatus
import com.talrorel.core.common.message.send.LDConversationScene
import com.talrorel.core.impl.chat.listener.LDChatEventCenter
import com.talrorel.core.impl.chat.toChatMessage
import com.talrorel.core.impl.protocol.model.LDProtoBodyKind
import com.talrorel.core.impl.protocol.model.LDProtocolEventType
import imsdk.protocol.model.netty.message.body.common.chat.ChatMessage
import sdk.api.registry.ListenerRegistry

/**
 * 聊天消息事件管理：聊天消息与历史消息写入当前用户的消息库，再告知 MessagesCallback 与 ChatMessageListener。
 * 会话未就绪时按到达顺序等待其就绪；撤回帧不在此处理。
 */
internal object LDProtoMessageEventManager : LDReadyUserEventManager(LDProtocolEventType.MESSAGE) {
    override suspend fun apply(queued: QueuedEvent) {
        // A payload EnvelopeParser cannot parse ends the event with no write and no notice.
        val envelope = EnvelopeParser.parseEnvelope(queued.event.payload) ?: return
        val messages = when (envelope.bodyKind) {
            LDProtoBodyKind.CHAT_MESSAGE -> listOf(envelope.message.chatMessage)
            LDProtoBodyKind.HISTORY_MESSAGES -> envelope.message.historyMessages.messagesList
            else -> return
        }
        // Storage is chosen by the user the event was queued for, not read again from the session.
        val repository = MessageStorageRegistry.getChatRepository(queued.userId)
        // A message whose conversation id does not resolve for this user is dropped here by
        // mapNotNull.
        val rows = messages.mapNotNull { it.toEntity(queued.userId) }
        // 库中已有的消息（重复送达、历史里已存的）不再写入也不再告知，本地的删除、修改与已读不被覆盖。
        val fresh = repository.resolveNewIncomingMessageIds(rows)
        // Each fresh row is saved with its own saveMessage call, in the order the messages
        // arrived.
        val received = rows.filter { it.messageId in fresh }.onEach { repository.saveMessage(it) }
        // When every message was already stored, no listener is called.
        if (received.isEmpty()) return
        val models = received.map { it.toChatMessage() }
        // Listeners get the whole batch of saved messages in one call.
        ListenerRegistry.instance.listeners.dispatch { onMessages(models) }
        // Per-conversation notices carry only message ids; a history batch across two
        // conversations gives two calls.
        received.groupBy { it.conversationId }.forEach { (conversationId, group) ->
            LDChatEventCenter.notifyMessagesReceived(conversationId, group.map { it.messageId })
        }
    }

    /**
     * 协议消息转为本地行：本地 ID 为发送方的 clientMessageId（没有时用服务端 ID），会话 ID 为对方 userId。
     */
    private fun ChatMessage.toEntity(userId: String): ChatMessageEntity? {
        // The server conversation id is mapped to the local one; null drops this message.
        val conversationId = LDProtoConversationResolver.resolveConversationId(userId, conversationId) ?: return null
        // Outgoing means the sender is the user this event belongs to, compared as strings.
        val outgoing = senderId.toString() == userId
        val now = System.currentTimeMillis()
        // Text content goes to text and any other type to payloadJson, so exactly one of the two
        // holds content.
        val isText = messageType == LDChatMessageType.TEXT.raw
        // The server timestamp doubles as orderKey, which the paging cursor reads; outgoing rows
        // are stored as SUCCESS and incoming ones with sendStatus 0.
        return ChatMessageEntity(
            messageId = clientMessageId.ifBlank { messageId },
            serverMsgId = messageId.ifBlank { null },
            conversationId = conversationId,
            scene = LDConversationScene.SINGLE.ordinal,
            senderId = senderId.toString(),
            receiverId = receiverId.toString(),
            messageType = messageType,
            isOutgoing = outgoing,
            seq = seq,
            text = content.takeIf { isText },
            payloadJson = content.takeUnless { isText },
            extra = extra.ifBlank { null },
            sendStatus = if (outgoing) LDSendStatus.SUCCESS.raw else 0,
            serverTime = timestamp,
            localTime = now,
            orderKey = timestamp,
            createdAt = now,
            updatedAt = now,
        )
    }
}
