/*
 * Turns text and attachment send requests into persisted tasks, saves an outgoing message row for
 * each, and runs the task on an IO scope. runTask marks the task RUNNING, starts a watchdog,
 * uploads the attachment if needed, then sends a ChatMessage frame and suspends on a deferred that
 * onAck completes when the server acknowledges the client message id. finish guards each terminal
 * transition so a task ends once: in Success, which removes it, or in failTask, which may schedule
 * a retry for connection errors. The caller learns of progress and outcome through the listener
 * passed at send time.
 */
package com.talrorel.core.impl.protocol.send

import android.net.Uri
import app.attachment.checkSize
import app.chat.message.send.LDPersistedSendTask
import app.chat.message.send.LDSendFileParam
import app.chat.message.send.LDSendMediaParam
import app.chat.message.send.LDSendTextParam
import app.chat.message.send.TaskProcessor
import app.chat.message.send.TaskState
import app.db.entity.ChatMessageEntity
import app.failure.Failure
import app.media.transfer.MediaDerivedAsset
import app.media.transfer.PreparedAsset
import app.media.transfer.PreparedMediaBundle
import app.message.storage.registry.MessageStorageRegistry
import com.altavio.solutions.model.netty.v2.protobuf.IMProtocol.IMMessage
import com.google.gson.Gson
import com.talrorel.core.common.chat.model.LDChatMessageType
import com.talrorel.core.common.chat.model.LDSendStatus
import com.talrorel.core.common.error.LDSdkError
import com.talrorel.core.common.error.LDSdkException
import com.talrorel.core.common.message.send.LDConversationScene
import com.talrorel.core.impl.storage.chat.LDChatRepository
import com.talrorel.core.impl.transfer.LDMediaDerivedAssetKind
import com.talrorel.core.impl.transfer.LDTransferManager
import com.talrorel.core.impl.transfer.LDTransferTaskType
import conn.transport.TransportHolder
import ext.support.error.LDSdkErrors
import f.n.a.b.k.config.ConfigStore
import imsdk.protocol.model.netty.message.body.common.chat.ChatMessage
import imsdk.protocol.model.netty.message.body.common.chat.MessageAck
import java.io.File
import java.net.URLConnection
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.pow
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sdk.lifecycle.state.ScopeManager

/**
 * 消息发送管理器：持久化发送任务、派发、看门狗超时与重试。
 */
internal class LDMessageSendManager : TaskProcessor {

    /** 任务监听器（taskId -> listener）。 */
    val listeners = ConcurrentHashMap<String, (TaskState) -> Unit>()

    /** 发送看门狗（taskId -> job）。 */
    val watchdogJobs = ConcurrentHashMap<String, Job>()

    /** 任务所属发送者的消息仓库。 */
    fun repositoryFor(task: LDPersistedSendTask): LDChatRepository =
        MessageStorageRegistry.getOrCreateBundle(task.senderId).chatRepository

    /** 发送任务（taskId -> 任务）；成功的任务移除，失败的留待重试。 */
    private val tasks = ConcurrentHashMap<String, LDPersistedSendTask>()

    /**
     * enqueue, runTask's watchdog and the retry scheduling in failTask all launch on this scope.
     */
    private val scope = ScopeManager.createScope(Dispatchers.IO)

    /**
     * Returns null once a task has succeeded and been removed.
     */
    fun findTask(taskId: String): LDPersistedSendTask? = tasks[taskId]

    /** 看门狗时限：文本与转发为网络配置的请求超时；图片与媒体含上传，为其 4 倍。 */
    fun delayFor(type: LDSendTaskType): Long {
        // Example: a requestTimeout of 10000 ms gives 40000 ms for IMAGE and MEDIA tasks.
        val timeout = ConfigStore.getConfig().requestTimeout
        return when (type) {
            LDSendTaskType.TEXT, LDSendTaskType.FORWARD -> timeout
            LDSendTaskType.IMAGE, LDSendTaskType.MEDIA -> timeout * 4
        }
    }

    /**
     * 持久化任务，把 [message] 存为发送中，报告 Queued 后运行任务；返回 taskId。
     */
    private fun enqueue(task: LDPersistedSendTask, message: ChatMessageEntity, listener: (TaskState) -> Unit): String {
        // The task and listener are registered before the launch, so findTask sees the task as
        // soon as the id is returned.
        tasks[task.taskId] = task
        listeners[task.taskId] = listener
        // The row is saved before Queued is reported and before runTask, so the later
        // updateMessage calls find a stored row.
        scope.launch {
            repositoryFor(task).saveMessage(message)
            listener(TaskState.Queued(task.taskId, task.messageId))
            runTask(task.taskId, listener)
        }
        return task.taskId
    }

    /**
     * 运行（或重试）一个任务：置为 RUNNING 并起看门狗，派发后等服务端确认；确认成功时消息记下服务端 ID 并报告
     * Success，否则 failTask。任务已不在时什么也不做。
     */
    suspend fun runTask(taskId: String, listener: (TaskState) -> Unit) {
        // computeIfPresent is atomic per key; if the task was removed, this returns null and the
        // run stops. nextRetryAt is cleared because the retry is now running.
        var task = tasks.computeIfPresent(taskId) { _, current ->
            current.copy(status = LDSendTaskStatus.RUNNING, nextRetryAt = null, updatedAt = System.currentTimeMillis())
        } ?: return
        // put returns the previous watchdog, which is cancelled, so each task has at most one
        // watchdog. The watchdog gets the task as it was before the upload.
        watchdogJobs.put(taskId, scope.launch { watchdogTimeout(task) })?.cancel()
        val ack = try {
            task = withAttachment(task, listener)
            dispatch(task, listener)
        } catch (error: CancellationException) {
            throw error
        } catch (error: Throwable) {
            // An LDSdkException keeps its own failure; any other error becomes MESSAGE_SEND_FAILED
            // with the error's message.
            val failure = (error as? LDSdkException)?.failure
                ?: LDSdkErrors.buildFailure(LDSdkError.MESSAGE_SEND_FAILED, TAG, error.message)
            return failTask(task, failure, listener)
        }
        // An ack that arrives but carries a code other than 200 counts as a failure, for example
        // "ack 500 …".
        if (ack.code != ACK_OK) {
            return failTask(task, LDSdkErrors.buildFailure(LDSdkError.MESSAGE_SEND_FAILED, TAG, "ack ${ack.code} ${ack.message}"), listener)
        }
        // finish returns null if the task already ended or was removed, for example by failTask,
        // so a late ack cannot turn a failed task into a success.
        finish(taskId) { it.copy(status = LDSendTaskStatus.SUCCESS) } ?: return
        tasks.remove(taskId)
        listeners.remove(taskId)
        // Cancelling the watchdog after success stops it from firing on a finished task.
        watchdogJobs.remove(taskId)?.cancel()
        // The stored row takes the server's message id, sequence and time, with progress set to
        // 100.
        updateMessage(task, LDSendStatus.SUCCESS) {
            it.copy(serverMsgId = ack.messageId, seq = ack.seq, serverTime = ack.timestamp, progress = 100)
        }
        listener(
            TaskState.Success(
                task.taskId, task.messageId, task.remoteUrl, task.attachmentThumbUrl, null,
                task.attachmentWidth, task.attachmentHeight,
            )
        )
    }

    /**
     * 经长连接发出任务的消息帧（进度为 Dispatching），挂起到服务端对该消息的确认。
     */
    private suspend fun dispatch(task: LDPersistedSendTask, listener: (TaskState) -> Unit): MessageAck {
        // The deferred is registered before the frame is sent, so an ack that arrives at once
        // still finds it. It is keyed by messageId, which the server echoes back as
        // clientMessageId.
        val ack = CompletableDeferred<MessageAck>().also { pendingAcks[task.messageId] = it }
        // Ids that are not numeric are sent as 0; a null message type falls back to TEXT.
        val message = ChatMessage.newBuilder()
            .setClientMessageId(task.messageId)
            .setConversationId(task.conversationId)
            .setSenderId(task.senderId.toLongOrNull() ?: 0L)
            .setReceiverId(task.receiverId.toLongOrNull() ?: 0L)
            .setMessageType(task.chatMessageTypeRaw ?: LDChatMessageType.TEXT.raw)
            .setContent(task.content)
            .setTimestamp(task.createdAt)
            .setExtra(task.extra.orEmpty())
            .build()
        // Each progress value from the transport is passed to the listener as Dispatching.
        TransportHolder.transport.send(IMMessage.newBuilder().setChatMessage(message).build().toByteArray()) { progress ->
            listener(TaskState.Dispatching(task.taskId, task.messageId, progress))
        }
        // Suspends until onAck completes the deferred or failTask cancels it; cancelling makes
        // await throw CancellationException.
        return ack.await()
    }

    /**
     * 任务失败（已成功或已失败的不再变）：停看门狗与等待，消息置为失败，报告 Failed；连接不可用时按长连接的
     * 重连退避经 retryFailedTask、scheduleRunTask 重试，至多 MAX_RETRIES 次。
     */
    suspend fun failTask(task: LDPersistedSendTask, failure: Failure, listener: (TaskState) -> Unit): Unit =
        withContext(NonCancellable) {
            // NonCancellable lets this cleanup finish even while the calling coroutine is being
            // cancelled. lastError prefers detail over rawMessage.
            val lastError = failure.detail ?: failure.rawMessage
            // A null result means another path already ended the task, so this failure is ignored.
            val failed = finish(task.taskId) {
                it.copy(status = LDSendTaskStatus.FAILED, lastError = lastError, updatedAt = System.currentTimeMillis())
            } ?: return@withContext
            watchdogJobs.remove(task.taskId)?.cancel()
            // Cancelling the pending ack releases any runTask still waiting in dispatch.
            pendingAcks.remove(task.messageId)?.cancel()
            updateMessage(failed, LDSendStatus.FAILED) { it.copy(errorCode = failure.getCode(), errorMessage = lastError) }
            listener(TaskState.Failed(task.taskId, task.messageId, failure))
            // Only CONNECTION_UNAVAILABLE is retried, and only while retryCount is below 3, so a
            // task is sent at most 4 times.
            if (failure.getSdkError() != LDSdkError.CONNECTION_UNAVAILABLE || failed.retryCount >= MAX_RETRIES) return@withContext
            val config = ConfigStore.getConfig()
            // Same curve as the reconnect backoff, without jitter. Example: initial 1000 ms and
            // multiplier 2 give 1000, 2000 and 4000 ms for retryCount 0, 1 and 2, each capped at
            // the max delay.
            val delayMs = (config.reconnectInitialDelayMs * config.reconnectMultiplier.pow(failed.retryCount)).toLong()
                .coerceAtMost(config.reconnectMaxDelayMs)
            val retried = failed.copy(retryCount = failed.retryCount + 1, nextRetryAt = System.currentTimeMillis() + delayMs)
            // The stored copy keeps FAILED status with the incremented count, so finish ignores it
            // until runTask sets RUNNING again.
            tasks[task.taskId] = retried
            // Runs retryFailedTask, then scheduleRunTask with the delay computed above.
            scope.launch {
                retryFailedTask(retried)
                scheduleRunTask(delayMs, retried.taskId)
            }
        }

    /** 未结束的任务按 [update] 变更并返回；已结束或已移除时返回 null。 */
    private fun finish(taskId: String, update: (LDPersistedSendTask) -> LDPersistedSendTask): LDPersistedSendTask? {
        // changed is set only when the update applies; because computeIfPresent is atomic, only
        // one caller can move a running task to a final state.
        var changed: LDPersistedSendTask? = null
        tasks.computeIfPresent(taskId) { _, current ->
            if (current.status == LDSendTaskStatus.SUCCESS || current.status == LDSendTaskStatus.FAILED) current
            else update(current).also { changed = it }
        }
        return changed
    }

    /** 更新任务的已存消息为发送状态 [status]（其余字段由 [update] 给出），并告诉聊天监听器。 */
    private suspend fun updateMessage(
        task: LDPersistedSendTask,
        status: LDSendStatus,
        update: (ChatMessageEntity) -> ChatMessageEntity,
    ) {
        val repository = repositoryFor(task)
        // If the message row cannot be found, nothing is updated.
        val stored = repository.chatDao.getGroup(task.messageId) ?: return
        // sendStatus and updatedAt are applied after the caller's update, so the caller cannot
        // override them.
        val message = update(stored).copy(sendStatus = status.raw, updatedAt = System.currentTimeMillis())
        repository.saveMessage(message)
        repository.updateSendStatus(listOf(message), status)
    }

    /**
     * Only the listed fields are carried over; the rest take LDSendMediaParam's default values. A
     * file is a MEDIA task of type FILE.
     */
    override fun sendFile(param: LDSendFileParam, onStateChange: (TaskState) -> Unit): String = sendAttachment(
        LDSendMediaParam(
            param.conversationId, param.messageId, param.uri, param.remoteUrl, param.senderId, param.receiverId,
            param.content, param.sequence, param.mimeType, param.fileName, totalBytes = param.totalBytes,
            extra = param.extra, chatMessageTypeRaw = param.chatMessageTypeRaw, quote = param.quote, encrypted = param.encrypted,
        ),
        LDSendTaskType.MEDIA, LDChatMessageType.FILE, onStateChange,
    )

    /**
     * Images use the IMAGE task type, whose watchdog allows four times the request timeout.
     */
    override fun sendImage(param: LDSendMediaParam, onStateChange: (TaskState) -> Unit): String =
        sendAttachment(param, LDSendTaskType.IMAGE, LDChatMessageType.IMAGE, onStateChange)

    /**
     * Videos share the MEDIA task type with files, and differ only in message type.
     */
    override fun sendVideo(param: LDSendMediaParam, onStateChange: (TaskState) -> Unit): String =
        sendAttachment(param, LDSendTaskType.MEDIA, LDChatMessageType.VIDEO, onStateChange)

    /**
     * 图片、视频、文件：任务与消息带本地 uri 或给定的 remoteUrl；要上传的消息存为上传中，上传在 runTask 中派发前进行。
     */
    private fun sendAttachment(
        param: LDSendMediaParam,
        type: LDSendTaskType,
        messageType: LDChatMessageType,
        onStateChange: (TaskState) -> Unit,
    ): String {
        val now = System.currentTimeMillis()
        val task = LDPersistedSendTask(
            taskId = UUID.randomUUID().toString(), messageId = param.messageId, type = type, createdAt = now, updatedAt = now,
            conversationId = param.conversationId, senderId = param.senderId, receiverId = param.receiverId,
            content = param.content, sequence = param.sequence, extra = param.extra, quote = param.quote,
            chatMessageTypeRaw = param.chatMessageTypeRaw ?: messageType.raw, durationSec = param.durationSec,
            mimeType = param.mimeType, attachmentThumbLocalUri = param.attachmentThumbLocalUri,
            attachmentThumbUrl = param.attachmentThumbUrl, attachmentWidth = param.attachmentWidth,
            attachmentHeight = param.attachmentHeight, fileName = param.fileName, totalBytes = param.totalBytes,
            uri = param.uri?.toString(), remoteUrl = param.remoteUrl, encrypted = param.encrypted,
        )
        // Without a remoteUrl the row starts as UPLOADING; with one it goes straight to SENDING,
        // because upload is skipped.
        val message = outgoingRow(task, if (task.remoteUrl == null) LDSendStatus.UPLOADING else LDSendStatus.SENDING).copy(
            mediaUrl = task.remoteUrl,
            thumbnailUrl = task.attachmentThumbUrl,
            localPath = task.uri,
            fileName = task.fileName,
            fileSize = task.totalBytes,
            imageWidth = task.attachmentWidth,
            imageHeight = task.attachmentHeight,
            duration = task.durationSec,
        )
        return enqueue(task, message, onStateChange)
    }

    /**
     * 图片与媒体任务派发前：没有 remoteUrl 时先上传本地文件，再以附件 JSON 为消息内容；其他任务原样返回。
     */
    private suspend fun withAttachment(task: LDPersistedSendTask, listener: (TaskState) -> Unit): LDPersistedSendTask {
        // TEXT and FORWARD tasks are returned unchanged.
        if (task.type != LDSendTaskType.IMAGE && task.type != LDSendTaskType.MEDIA) return task
        // A given remoteUrl skips the upload; the attachment JSON is still built.
        val sent = if (task.remoteUrl != null) task else upload(task, listener)
        val attachment = mapOf(
            "mediaUrl" to sent.remoteUrl, "thumbnailUrl" to sent.attachmentThumbUrl, "mimeType" to sent.mimeType,
            "fileName" to sent.fileName, "fileSize" to sent.totalBytes, "imageWidth" to sent.attachmentWidth,
            "imageHeight" to sent.attachmentHeight, "duration" to sent.durationSec, "text" to sent.content.ifEmpty { null },
        )
        // The JSON replaces content only on the copy used for dispatch; the stored task and row
        // keep the original text.
        return sent.copy(content = Gson().toJson(attachment))
    }

    /**
     * 准备本地文件（Compressing 0..100，超过 50 MB 失败），经传输管理器以 taskId 上传（Uploading 百分比，
     * 看门狗可取消）；结果记入任务与消息。
     */
    private suspend fun upload(task: LDPersistedSendTask, listener: (TaskState) -> Unit): LDPersistedSendTask {
        listener(TaskState.Compressing(task.taskId, task.messageId, 0))
        // The file path comes from the uri's path component.
        val file = File(Uri.parse(task.uri.orEmpty()).path.orEmpty())
        checkSize(file.length(), "taskId=${task.taskId}")
        // The video flag decides whether the thumbnail is uploaded as a video cover or an image
        // thumbnail.
        val video = task.chatMessageTypeRaw == LDChatMessageType.VIDEO.raw
        val derived = task.attachmentThumbLocalUri?.let { File(Uri.parse(it).path.orEmpty()) }?.let {
            val kind = if (video) LDMediaDerivedAssetKind.VideoCover else LDMediaDerivedAssetKind.ImageThumb
            MediaDerivedAsset(kind, it, URLConnection.guessContentTypeFromName(it.name), it.name)
        }
        val prepared = PreparedMediaBundle(
            primary = PreparedAsset(file, task.mimeType, task.fileName ?: file.name, compressed = false),
            derivedAssets = listOfNotNull(derived),
            width = task.attachmentWidth,
            height = task.attachmentHeight,
            durationSec = task.durationSec,
        )
        listener(TaskState.Compressing(task.taskId, task.messageId, 100))
        val transferType =
            if (task.chatMessageTypeRaw == LDChatMessageType.FILE.raw) LDTransferTaskType.SendFile else LDTransferTaskType.SendMedia
        // Starting at -1 makes the first callback always report, even at 0 percent.
        var reported = -1
        val bundle = LDTransferManager.instance.upload(
            task.taskId, transferType, task.conversationId, task.messageId, prepared, task.encrypted,
        ) { done, total ->
            val percent = if (total > 0L) (done * 100 / total).toInt() else 0
            // Repeated percentages are skipped. Example: done 512 of 2048 gives 25, which is
            // reported once; a total of 0 gives 0.
            if (percent != reported) {
                reported = percent
                listener(TaskState.Uploading(task.taskId, task.messageId, percent))
            }
        }
        // A size already on the task is kept; otherwise the local file length is used.
        val uploaded: (LDPersistedSendTask) -> LDPersistedSendTask = {
            it.copy(
                remoteUrl = bundle.remoteUrl, attachmentThumbUrl = bundle.thumbUrl, mimeType = bundle.mimeType,
                totalBytes = it.totalBytes ?: file.length(), fileName = prepared.primary.fileName,
            )
        }
        // The stored task is updated in place so that a retry reuses the upload result;
        // uploaded(task) below returns the copy for this run.
        tasks.computeIfPresent(task.taskId) { _, current -> uploaded(current) }
        // The row moves from UPLOADING to SENDING with the remote URLs.
        updateMessage(task, LDSendStatus.SENDING) {
            it.copy(mediaUrl = bundle.remoteUrl, thumbnailUrl = bundle.thumbUrl, fileName = prepared.primary.fileName, fileSize = task.totalBytes ?: file.length())
        }
        return uploaded(task)
    }

    /**
     * 单聊文本：任务与发送中的文本消息（@ 的用户、引用的消息 ID 一并存下）。
     */
    override fun sendText(param: LDSendTextParam, onStateChange: (TaskState) -> Unit): String {
        // Text tasks carry no attachment fields, so withAttachment passes them through unchanged.
        val now = System.currentTimeMillis()
        val task = LDPersistedSendTask(
            taskId = UUID.randomUUID().toString(),
            messageId = param.messageId,
            type = LDSendTaskType.TEXT,
            createdAt = now,
            updatedAt = now,
            conversationId = param.conversationId,
            senderId = param.senderId,
            receiverId = param.receiverId,
            content = param.content,
            sequence = param.sequence,
            atUserIds = param.atUserIds,
            extra = param.extra,
            quote = param.quote,
            chatMessageTypeRaw = param.chatMessageTypeRaw,
        )
        // Mentions are stored as a JSON array only when there is at least one; otherwise the
        // column stays null.
        val message = outgoingRow(task, LDSendStatus.SENDING).copy(
            text = task.content,
            mentionUserIds = task.atUserIds.takeIf { it.isNotEmpty() }?.let { Gson().toJson(it) },
        )
        return enqueue(task, message, onStateChange)
    }

    /** 任务的发出消息行（单聊，时间取任务创建时间，类型缺省为文本）；各类型的内容字段由调用方补上。 */
    private fun outgoingRow(task: LDPersistedSendTask, status: LDSendStatus) = ChatMessageEntity(
        messageId = task.messageId,
        conversationId = task.conversationId,
        scene = LDConversationScene.SINGLE.ordinal,
        senderId = task.senderId,
        receiverId = task.receiverId,
        messageType = task.chatMessageTypeRaw ?: LDChatMessageType.TEXT.raw,
        isOutgoing = true,
        quoteMessageId = task.quote?.sourceMessageId,
        extra = task.extra,
        sendStatus = status.raw,
        localTime = task.createdAt,
        orderKey = task.createdAt,
        createdAt = task.createdAt,
        updatedAt = task.createdAt,
    )

    /**
     * Companion members are shared by all instances, so the connection manager can route acks
     * through the static onAck.
     */
    companion object {
        private const val TAG = "MsgSendManager"

        /** 服务端确认成功的码。 */
        private const val ACK_OK = 200

        /** 连接不可用时的最多重试次数。 */
        private const val MAX_RETRIES = 3

        /** 等待服务端确认的发送（clientMessageId -> 确认）。 */
        private val pendingAcks = ConcurrentHashMap<String, CompletableDeferred<MessageAck>>()

        /** 长连接收到的发送确认：交给等待该消息的任务。 */
        fun onAck(ack: MessageAck) {
            // remove before complete means a duplicate ack is ignored, as is an ack whose id has
            // no waiter.
            pendingAcks.remove(ack.clientMessageId)?.complete(ack)
        }
    }
}
