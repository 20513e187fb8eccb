/*
 * Sends chat content through a task processor and turns each processor state into an UploadTask.
 * That task is published on the domain event bus for the owning user and then handed to the
 * caller's callback. The file also syncs stored messages for the ready user and checks a caller's
 * sender id against that user. Both of those fail when ChatSupport.readyUserId() yields null.
 */
package com.talrorel.core.impl.chat

import com.talrorel.core.common.error.LDSdkError
import com.talrorel.core.common.error.LDSdkException
import com.talrorel.core.impl.event.LDDomainEventBus
import com.talrorel.core.impl.event.LDInternalDomainEventSource
import com.talrorel.core.impl.media.LDMediaUrlScene
import com.talrorel.core.impl.media.LDMediaUrlType
import com.talrorel.core.impl.protocol.send.LDMessageSendManager
import com.talrorel.core.impl.storage.chat.LDChatRepository
import app.chat.upload.UploadTask
import app.transfer.MessageSendChanged
import app.compress.MediaUrlResolver
import sdk.core.base.impl.message.send.SendConfigHolder
import app.chat.message.send.SendContent
import app.chat.message.send.TaskProcessor
import app.chat.message.send.TaskState
import app.message.storage.registry.MessageStorageRegistry
import sdk.runtime.boot.ChatWarmup
import sdk.support.util.ChatSupport
import java.util.concurrent.CancellationException

/**
 * 消息核心能力内部实现承载体。
 */
internal object LDMessageManagerImpl {

    /**
     * Kotlin initializes object properties in declaration order, so this is built before
     * configHolder on first access to the object; every branch of relayMessage sends through it.
     */
    private val sendManager: TaskProcessor = LDMessageSendManager()

    /**
     * ChatWarmup() is constructed before the holder and its result is discarded, so any side
     * effects of constructing it happen first.
     */
    val configHolder: SendConfigHolder = run {
        ChatWarmup()
        SendConfigHolder()
    }

    /**
     * Returns whatever the chosen send call returns; the content subtype picks the call, and all
     * four calls share one callback.
     */
    fun relayMessage(
        content: SendContent,
        onEvent: (UploadTask) -> Unit,
        ownerUserId: String
    ): String {
        // Maps each TaskState to the UploadTask of the same stage, copying messageId into
        // clientMessageId; only Compressing, Uploading and Dispatching carry progress. On Success
        // the remote URL resolves with the Main scene, while the thumb and cover URLs use Thumb.
        // The event reaches the bus before onEvent.
        val callback: (TaskState) -> Unit = { event ->
            val normalizedEvent = when (event) {
                is TaskState.Queued -> UploadTask.Queued(
                    taskId = event.taskId,
                    clientMessageId = event.messageId
                )

                is TaskState.Preparing -> UploadTask.Preparing(
                    taskId = event.taskId,
                    clientMessageId = event.messageId
                )

                is TaskState.Compressing -> UploadTask.Compressing(
                    taskId = event.taskId,
                    clientMessageId = event.messageId,
                    progress = event.progress
                )

                is TaskState.Uploading -> UploadTask.Uploading(
                    taskId = event.taskId,
                    clientMessageId = event.messageId,
                    progress = event.progress
                )

                is TaskState.Dispatching -> UploadTask.Dispatching(
                    taskId = event.taskId,
                    clientMessageId = event.messageId,
                    progress = event.progress
                )

                is TaskState.Success -> UploadTask.Success(
                    taskId = event.taskId,
                    clientMessageId = event.messageId,
                    remoteUrl = MediaUrlResolver.resolve(
                        rawPath = event.remoteUrl,
                        mediaType = LDMediaUrlType.Unknown,
                        scene = LDMediaUrlScene.Main
                    ),
                    thumbUrl = MediaUrlResolver.resolve(
                        rawPath = event.thumbUrl,
                        mediaType = LDMediaUrlType.Unknown,
                        scene = LDMediaUrlScene.Thumb
                    ),
                    coverUrl = MediaUrlResolver.resolve(
                        rawPath = event.coverUrl,
                        mediaType = LDMediaUrlType.Unknown,
                        scene = LDMediaUrlScene.Thumb
                    ),
                    width = event.width,
                    height = event.height
                )

                is TaskState.Failed -> UploadTask.Failed(
                    taskId = event.taskId,
                    clientMessageId = event.messageId,
                    failure = event.failure
                )
            }
            publishDomainEvent(normalizedEvent, ownerUserId)
            onEvent(normalizedEvent)
        }
        return when (content) {
            is SendContent.Text -> sendManager.sendText(content.param, callback)
            is SendContent.ShareCard -> sendManager.sendImage(content.param, callback)
            is SendContent.Media -> sendManager.sendVideo(content.param, callback)
            is SendContent.File -> sendManager.sendFile(content.param, callback)
        }
    }

    /**
     * Null or blank owner ids publish nothing: " u1 " trims to u1 and is published, while "  "
     * trims to empty and returns. state holds the event's simple class name, such as Uploading,
     * and error is always null here.
     */
    private fun publishDomainEvent(event: UploadTask, ownerUserId: String?) {
        val normalizedUserId = ownerUserId?.trim().orEmpty()
        if (normalizedUserId.isBlank()) return
        LDDomainEventBus.publish(
            MessageSendChanged(
                ownerUserId = normalizedUserId,
                eventId = LDDomainEventBus.nextEventId(),
                occurredAt = System.currentTimeMillis(),
                source = LDInternalDomainEventSource.RUNTIME_TASK,
                taskId = event.taskId,
                state = event::class.java.simpleName,
                clientMessageId = event.clientMessageId,
                error = null
            )
        )
    }

    /**
     * Fails with SDK_USER_SCOPE_NOT_READY when no user is ready; otherwise it syncs through that
     * user's repository bundle.
     */
    suspend fun initializeMessageSync(messageIds: List<String>): Result<Unit> {
        val userId = ChatSupport.readyUserId()
            ?: return Result.failure(LDSdkException(LDSdkError.SDK_USER_SCOPE_NOT_READY))
        return try {
            val repository: LDChatRepository = MessageStorageRegistry.getOrCreateBundle(userId).chatRepository
            repository.syncMessages(messageIds)
            Result.success(Unit)
        } catch (e: Throwable) {
            // Cancellation is rethrown so the calling coroutine still cancels; any other throwable
            // becomes Result.failure.
            if (e is CancellationException) throw e
            Result.failure(e)
        }
    }

    /**
     * Always returns the ready user id. With ready user u1: "" or " u1 " returns u1, "u2" throws
     * INVALID_SENDER_ID naming both ids, and no ready user throws SDK_USER_SCOPE_NOT_READY.
     */
    fun resolveSenderId(senderId: String): String {
        val readyUserId = ChatSupport.readyUserId()
            ?: throw ChatSupport.createSdkException(LDSdkError.SDK_USER_SCOPE_NOT_READY, "MessageApi")
        val provided = senderId.trim()
        if (provided.isNotEmpty() && provided != readyUserId) {
            throw ChatSupport.createSdkException(LDSdkError.INVALID_SENDER_ID, "MessageApi", "senderId=$provided readyUserId=$readyUserId")
        }
        return readyUserId
    }
}
