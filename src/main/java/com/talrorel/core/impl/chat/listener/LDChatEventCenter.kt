/*
 * Normalizes conversation and message ids and hands the resulting events to registered
 * ChatMessageListener instances through one shared dispatcher. A notify method returns without
 * dispatching when an id normalizes to null, when a normalized id list is empty, or when a read or
 * delivery sequence is negative. Changes, revokes and deletes use the dispatch classes. The other
 * events pass a lambda that calls the listener method directly.
 */
package com.talrorel.core.impl.chat.listener

import com.talrorel.core.common.chat.listener.LDMessageChangeReason
import com.talrorel.core.common.chat.model.LDSendStatus
import com.talrorel.core.impl.listener.LDListenerDispatcher
import chat.core.listener.ChatMessageListener
import chat.core.listener.ChatSeqState
import sdk.support.util.ChatSupport

/**
 * 聊天运行时实时事件中心。
 *
 * 统一收口内部状态流，向外部分发标准监听事件。
 */
object LDChatEventCenter {
    /**
     * Every add, remove and notify call in this object goes through this one dispatcher.
     */
    private val dispatcher = LDListenerDispatcher<ChatMessageListener>(scopeName = "ChatListener")

    /** 注册聊天消息监听器。 */
    fun addListener(listener: ChatMessageListener) = dispatcher.add(listener)

    /** 移除聊天消息监听器。 */
    fun removeListener(listener: ChatMessageListener) = dispatcher.remove(listener)

    /**
     * 分发消息变更事件。
     */
    fun notifyMessageChanged(conversationId: String, messageId: String, reason: LDMessageChangeReason) {
        val normalizedConversationId = ChatSupport.normalizeId(conversationId) ?: return
        val normalizedMessageId = ChatSupport.normalizeId(messageId) ?: return
        dispatcher.dispatch(MessageChangedDispatch(normalizedConversationId, normalizedMessageId, reason))
    }

    /**
     * 分发撤回事件。
     */
    fun notifyMessageRevoked(conversationId: String, messageId: String) {
        val normalizedConversationId = ChatSupport.normalizeId(conversationId) ?: return
        val normalizedMessageId = ChatSupport.normalizeId(messageId) ?: return
        dispatcher.dispatch(MessageRevokedDispatch(normalizedConversationId, normalizedMessageId))
    }

    /**
     * 分发消息删除事件。
     */
    fun notifyMessagesDeleted(conversationId: String, messageIds: List<String>) {
        val normalizedConversationId = ChatSupport.normalizeId(conversationId) ?: return
        val normalizedMessageIds = ChatSupport.normalizeIds(messageIds)
        // Nothing is dispatched when no id survives normalizeIds.
        if (normalizedMessageIds.isEmpty()) return
        dispatcher.dispatch(MessagesDeletedDispatch(normalizedConversationId, normalizedMessageIds))
    }

    /**
     * 分发消息到达事件。
     */
    fun notifyMessagesReceived(conversationId: String, messageIds: List<String>) {
        val normalizedConversationId = ChatSupport.normalizeId(conversationId) ?: return
        val normalizedMessageIds = ChatSupport.normalizeIds(messageIds)
        if (normalizedMessageIds.isEmpty()) return
        // The ids only decide whether to dispatch. Listeners get just the conversation id and the
        // fixed reason messagesReceived.
        dispatcher.dispatch {
            onConversationUpdated(normalizedConversationId, "messagesReceived")
        }
    }

    /**
     * 分发发送状态回执。
     */
    fun notifyMessageSendStateChanged(conversationId: String, messageId: String, state: LDSendStatus) {
        val normalizedConversationId = ChatSupport.normalizeId(conversationId) ?: return
        val normalizedMessageId = ChatSupport.normalizeId(messageId) ?: return
        dispatcher.dispatch {
            onSendStatusChanged(normalizedConversationId, normalizedMessageId, state)
        }
    }

    /**
     * 分发已读/送达状态变化，序号为负时忽略。
     */
    fun notifyMessageStateChanged(conversationId: String, change: ChatSeqState) {
        val normalizedConversationId = ChatSupport.normalizeId(conversationId) ?: return
        // Both branches keep only a maxSeq of 0 or more: a maxSeq of -1 yields null and returns,
        // while 0 is dispatched unchanged.
        val normalizedChange = when (change) {
            is ChatSeqState.ReadState -> change.takeIf { it.maxSeq >= 0L }
            is ChatSeqState.DeliveryState -> change.takeIf { it.maxSeq >= 0L }
        } ?: return
        dispatcher.dispatch {
            onReadStateChanged(normalizedConversationId, normalizedChange)
        }
    }
}
