/*
 * Runs media uploads as cancellable tasks and publishes each step of their state. upload creates a
 * child Job of the caller's job and registers it in taskJobs under the task id. It then runs the
 * coordinator's upload inside that job, so cancelTask can stop just that upload by cancelling the
 * registered job. Every state change is a copy of one base snapshot passed to publish, which
 * stores it in the stateHub task map, emits it as an event and dispatches it to observers. The
 * shared instance is created lazily through the companion object.
 */
package com.talrorel.core.impl.transfer

import app.media.transfer.CancelledState
import app.media.transfer.CompletedState
import app.media.transfer.FailedState
import app.media.transfer.MediaUploadBundle
import app.media.transfer.PreparedMediaBundle
import app.media.transfer.RunningState
import app.media.transfer.TransferObserverRegistry
import app.media.transfer.TransferState
import app.media.transfer.TransferStateCancelled
import app.media.transfer.TransferStateCompleted
import app.media.transfer.TransferStateFailed
import app.media.transfer.TransferStateHub
import app.media.transfer.TransferStateRunning
import app.media.transfer.TransferTaskSnapshot
import com.talrorel.core.common.error.LDSdkException
import com.talrorel.core.impl.transfer.upload.LDHttpUploader
import com.talrorel.core.impl.transfer.upload.LDMediaUploadCoordinator
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * 传输管理器：持有上传协调器、任务状态与观察者，并可取消任务。
 */
class LDTransferManager private constructor() {

    /**
     * The coordinator is built on LDHttpUploader, so every upload here goes through that HTTP
     * uploader.
     */
    internal val coordinator = LDMediaUploadCoordinator(LDHttpUploader())

    val stateHub = TransferStateHub()

    val observerRegistry = TransferObserverRegistry()

    /** 运行中的传输任务（taskId -> job）。 */
    internal val taskJobs = ConcurrentHashMap<String, Job>()

    /**
     * 取消任务：停止其运行中的传输；没有运行中的传输时什么也不做。
     */
    fun cancelTask(taskId: String) {
        // The entry is removed before it is cancelled, so a second cancel for the same id does
        // nothing, and the upload's own finally block then finds nothing left to remove.
        taskJobs.remove(taskId)?.cancel()
    }

    /**
     * 经协调器上传一个任务的媒体；上传登记为 taskId 的任务（cancelTask 取消时抛 CancellationException），
     * 上传中、完成、失败、取消的快照写入 stateHub 并派发给观察者。
     */
    internal suspend fun upload(
        taskId: String,
        taskType: LDTransferTaskType,
        conversationId: String?,
        messageId: String?,
        prepared: PreparedMediaBundle,
        encrypted: Boolean,
        onProgress: (doneBytes: Long, totalBytes: Long) -> Unit
    ): MediaUploadBundle {
        // SendMedia tasks use the media-specific states (RunningState, CompletedState, …), while
        // every other task type uses the TransferState* family.
        val media = taskType == LDTransferTaskType.SendMedia
        val base = TransferTaskSnapshot(
            taskId = taskId,
            taskType = taskType,
            state = if (media) RunningState else TransferStateRunning,
            conversationId = conversationId,
            messageId = messageId,
            localPath = prepared.primary.file.path,
            mimeType = prepared.primary.mimeType,
            compressed = prepared.primary.compressed
        )
        // The job is a child of the calling coroutine's job, or a root job if there is none, so
        // cancelling the caller also cancels the upload, while cancelTask cancels only this child.
        val job = Job(currentCoroutineContext()[Job])
        // Putting under an existing taskId replaces the job held there without cancelling it.
        taskJobs[taskId] = job
        publish(base)
        try {
            // Running the upload with this job in its context means cancelling the job makes the
            // upload throw CancellationException into the catch below.
            val bundle = withContext(job) {
                coordinator.uploadWithPreparedTickets(taskId, prepared, encrypted) { done, total ->
                    publish(base.copy(progress = if (total > 0L) done.toFloat() / total else 0f, totalBytes = total, completedBytes = done))
                    onProgress(done, total)
                }
            }
            // The completed snapshot takes its remote fields from the bundle and sets both byte
            // counts to bundle.sizeBytes, so it shows the full size at progress 1.
            publish(
                base.copy(
                    state = if (media) CompletedState else TransferStateCompleted, progress = 1f,
                    remoteUrl = bundle.remoteUrl, thumbUrl = bundle.thumbUrl, uploadProviderType = bundle.uploadProviderType,
                    uploadObjectKey = bundle.uploadObjectKey, mimeType = bundle.mimeType, width = bundle.width,
                    height = bundle.height, totalBytes = bundle.sizeBytes, completedBytes = bundle.sizeBytes
                )
            )
            return bundle
        } catch (e: Throwable) {
            // Any CancellationException, whether from cancelTask or from the caller being
            // cancelled, is reported as cancelled; every other throwable is reported as failed.
            val cancelled = e is CancellationException
            val state: TransferState = when {
                cancelled -> if (media) CancelledState else TransferStateCancelled
                else -> if (media) FailedState else TransferStateFailed
            }
            // failure holds the LDSdkException's payload; for any other throwable it is null.
            publish(base.copy(state = state, failure = (e as? LDSdkException)?.failure))
            // Rethrowing lets the caller see the original error or cancellation after the snapshot
            // has been published.
            throw e
        } finally {
            // The two-argument remove drops the entry only while it still maps to this job, so a
            // newer upload registered under the same taskId is left in place.
            taskJobs.remove(taskId, job)
            // Completing the child job is required because an active child Job would keep the
            // caller's job from finishing.
            job.complete()
        }
    }

    private fun publish(snapshot: TransferTaskSnapshot) {
        // update replaces the task map atomically, and the new snapshot overwrites any earlier one
        // with the same taskId.
        stateHub.mutableTasks.update { it + (snapshot.taskId to snapshot) }
        // tryEmit never suspends, so publish can also be called from the non-suspending progress
        // callback.
        stateHub.events.tryEmit(snapshot)
        observerRegistry.dispatch(snapshot.taskId, snapshot, force = false)
    }

    companion object {
        /**
         * by lazy uses synchronized initialization by default, so concurrent first accesses share
         * a single manager.
         */
        val instance: LDTransferManager by lazy { LDTransferManager() }
    }
}
