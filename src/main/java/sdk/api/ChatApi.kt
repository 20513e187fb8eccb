/*
 * Implements the chat repository by delegating mutation, query and session calls to three
 * injectable collaborators, which default to shared instances. Text sending goes through
 * LDMessageManagerImpl. Any exception thrown while preparing or relaying a message becomes a
 * failed upload task. That task is logged, published on the domain event bus when a current user
 * id is known, and handed to the caller's listener.
 */
package sdk.api

import app.chat.message.video.ChatMessage
import app.chat.paging.QueryPageResult
import app.chat.upload.MessageContent
import app.chat.upload.UploadTask
import app.failure.Failure
import app.transfer.MessageSendChanged
import chat.core.listener.MessagesCallback
import chat.core.source.ChatRepository
import chat.core.source.ChatSourceMarker
import chat.core.source.MessageLoader
import com.talrorel.core.api.chat.session.ChatSessionAgent
import chat.core.target.ConversationTarget
import com.talrorel.core.common.error.LDSdkError
import com.talrorel.core.common.error.LDSdkException
import com.talrorel.core.impl.chat.LDChatMessageQueryManagerImpl
import com.talrorel.core.impl.chat.LDConversationMessageMutationManager
import com.talrorel.core.impl.chat.LDMessageManagerImpl
import com.talrorel.core.impl.chat.runtime.LDCurrentChatSessionAgent
import com.talrorel.core.impl.event.LDDomainEventBus
import com.talrorel.core.impl.event.LDInternalDomainEventSource
import core.util.currentUserIdOrNull
import app.common.text.normalizeText
import kotlinx.coroutines.flow.Flow
import java.util.UUID
import sdk.api.registry.ListenerRegistry
import lib.im.sdk.core.diagnostics.logging.SdkLogger

/**
 * Unified message API for sending and listening.
 */
internal class ChatApi(
    private val messageActionManager: ChatSourceMarker = LDConversationMessageMutationManager,
    private val queryManager: MessageLoader = LDChatMessageQueryManagerImpl(),
    private val sessionManager: ChatSessionAgent = LDCurrentChatSessionAgent
) : ChatRepository,
        ChatSourceMarker by messageActionManager,
        MessageLoader by queryManager,
        ChatSessionAgent by sessionManager {

    /**
     * Stores the callback in ListenerRegistry.instance rather than in this object, so registration
     * is not tied to a particular ChatApi.
     */
    override fun registerListener(listener: MessagesCallback) {
        ListenerRegistry.instance.listeners.add(listener)
    }

    /**
     * Sends a text message. If sending fails immediately, a failed task is reported
     * to [listener] and its generated task id is returned.
     */
    override  fun resolveText(
        param: MessageContent,
        listener: (UploadTask) -> Unit
    ): String = LDMessageManagerImpl.let { provider ->
        runCatching {
            // Any content other than Text makes this cast throw, and runCatching routes that into
            // the immediate-failure branch below.
            val text = (param as MessageContent.Text)
            // The same resolved sender id is used both to build the message and to relay it.
            val senderId = provider.resolveSenderId(text.senderId)
            provider.relayMessage(provider.configHolder.create(text, senderId), listener, senderId)
        }.getOrElse { error ->
            val clientMessageId = param.clientMessageId
            // Reuses the caller's clientMessageId when it is not blank, so "abc" gives
            // "immediate-failed-abc"; a null or blank id is replaced by a random UUID.
            val taskId = "immediate-failed-${clientMessageId?.takeIf(String::isNotBlank) ?: UUID.randomUUID()}"
            SdkLogger.e(
                moduleTag = "MessageApi",
                message = "send short-circuit failed taskId=$taskId clientMessageId=$clientMessageId reason=${error.message}",
                error = error
            )
            val fallback = LDSdkError.MESSAGE_SEND_FAILED
            // SDK exceptions keep their own Failure; any other error is reported under
            // MESSAGE_SEND_FAILED's code with its normalized message.
            val failure = if (error is LDSdkException) {
                error.failure
            } else {
                Failure(fallback.code, fallback, null, normalizeText(error.message))
            }
            val failedTask = UploadTask.Failed(
                taskId = taskId,
                clientMessageId = clientMessageId,
                failure = failure
            )
            // The event is published only when a current user id exists and is non-blank after
            // trimming; the listener is notified either way.
            val currentUserId = currentUserIdOrNull()?.trim().orEmpty()
            if (currentUserId.isNotBlank()) {
                LDDomainEventBus.publish(
                    MessageSendChanged(
                        ownerUserId = currentUserId,
                        eventId = LDDomainEventBus.nextEventId(),
                        occurredAt = System.currentTimeMillis(),
                        source = LDInternalDomainEventSource.RUNTIME_TASK,
                        taskId = failedTask.taskId,
                        state = failedTask.javaClass.simpleName,
                        clientMessageId = failedTask.clientMessageId
                    )
                )
            }
            // The listener receives the failed task synchronously, before the generated task id is
            // returned.
            listener(failedTask)
            taskId
        }
    }

    /**
     * These explicit overrides forward to queryManager, the same object MessageLoader is delegated
     * to.
     */
    override suspend fun loadMessages(
        target: ConversationTarget,
        limit: Int
    ): QueryPageResult = queryManager.loadMessages(target, limit)

    override fun observeMessages(target: ConversationTarget): Flow<List<ChatMessage>> = queryManager.observeMessages(target)
}
