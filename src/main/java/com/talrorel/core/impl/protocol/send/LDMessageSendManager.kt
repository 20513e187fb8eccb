package com.talrorel.core.impl.protocol.send

import app.chat.message.send.LDPersistedSendTask
import app.chat.message.send.LDSendFileParam
import app.chat.message.send.LDSendMediaParam
import app.chat.message.send.LDSendTextParam
import app.chat.message.send.TaskProcessor
import app.chat.message.send.TaskState
import app.failure.Failure
import app.message.storage.registry.MessageStorageRegistry
import com.talrorel.core.impl.storage.chat.LDChatRepository
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Job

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

    fun findTask(taskId: String): LDPersistedSendTask? = throw NotImplementedError(SEND_ISSUE)

    fun delayFor(type: LDSendTaskType): Long = throw NotImplementedError(SEND_ISSUE)

    suspend fun runTask(taskId: String, listener: (TaskState) -> Unit): Unit = throw NotImplementedError(SEND_ISSUE)

    suspend fun failTask(task: LDPersistedSendTask, failure: Failure, listener: (TaskState) -> Unit): Unit =
        throw NotImplementedError(SEND_ISSUE)

    override fun sendFile(param: LDSendFileParam, onStateChange: (TaskState) -> Unit): String =
        throw NotImplementedError(TRANSFER_ISSUE)

    override fun sendImage(param: LDSendMediaParam, onStateChange: (TaskState) -> Unit): String =
        throw NotImplementedError(TRANSFER_ISSUE)

    override fun sendVideo(param: LDSendMediaParam, onStateChange: (TaskState) -> Unit): String =
        throw NotImplementedError(TRANSFER_ISSUE)

    override fun sendText(param: LDSendTextParam, onStateChange: (TaskState) -> Unit): String =
        throw NotImplementedError(SEND_ISSUE)

    private companion object {
        const val SEND_ISSUE =
            "Sending text end to end, message listener, and the example: section E of shared/JOBS.md"
        const val TRANSFER_ISSUE = "Transfers: upload coordinator, transfer manager, media sends (section H)"
    }
}
