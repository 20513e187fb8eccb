/*
 * Converts internal transfer task snapshots into the public LDTransferTaskSnapshot and forwards
 * them to a listener. Each snapshot passes through a task-type filter, a state-to-status table,
 * progress scaling and URL resolution before reaching the callback. Snapshots of other task types
 * are dropped. The state labels in the table are import aliases, so each one matches the type
 * named in its import, not the type its alias suggests.
 */
package com.talrorel.core.impl.transfer

import app.media.transfer.PausedState as DownloadCancelled
import app.media.transfer.UploadingState as DownloadFailed
import app.media.transfer.TransferStatePending as DownloadQueued
import app.media.transfer.TransferStateSkipped as DownloadSucceeded
import app.media.transfer.TransferStateExpired as Downloading
import app.media.transfer.TransferStateCancelled as FileUploadCancelled
import app.media.transfer.TransferStateFailed as FileUploadFailed
import app.media.transfer.TransferStatePaused as FileUploadPreparing
import app.media.transfer.TransferStateQueued as FileUploadQueued
import app.media.transfer.TransferStateCompleted as FileUploadSucceeded
import app.media.transfer.TransferStateRunning as FileUploading
import app.media.transfer.TransferStateRetrying as MediaCompressing
import app.media.transfer.CancelledState as MediaUploadCancelled
import app.media.transfer.FailedState as MediaUploadFailed
import app.media.transfer.PendingState as MediaUploadPreparing
import app.media.transfer.QueuedState as MediaUploadQueued
import app.media.transfer.CompletedState as MediaUploadSucceeded
import app.media.transfer.RunningState as MediaUploading
import app.media.transfer.TransferTaskSnapshot
import com.talrorel.core.common.transfer.model.LDTransferTaskStatus
import com.talrorel.core.impl.media.LDMediaUrlScene
import shared.media.url.SnapshotUrlResolver
import transfer.task.event.LDTransferTaskSnapshot
import com.talrorel.core.common.transfer.model.LDTransferTaskType as PublicTransferTaskType

private class TaskSnapshotMapper(
    private val listener: (LDTransferTaskSnapshot) -> Unit
) : (TransferTaskSnapshot) -> Unit {
    /**
     * Builds the public snapshot field by field, copying ids, paths, sizes, dimensions, the
     * compression flag and failure unchanged. Both the main and the thumbnail URL go through
     * SnapshotUrlResolver with the task type, the MIME type and the Main or Thumb scene.
     */
    override fun invoke(snapshot: TransferTaskSnapshot) {
        // Only file download tasks are reported to the listener.
        val mapped = when (snapshot.taskType) {
            // Only the internal DownloadFile type yields a result, always tagged with the public
            // DOWNLOAD_FILE type. Progress is multiplied by 100, truncated by toInt and clamped to
            // 0..100, so 0.457 gives 45, 1.2 gives 100 and a negative value gives 0.
            LDTransferTaskType.DownloadFile -> LDTransferTaskSnapshot(
                taskId = snapshot.taskId,
                taskType = PublicTransferTaskType.DOWNLOAD_FILE,
                status = when (snapshot.state) {
                    // Several internal states share one public status; these three queued states
                    // all become QUEUED, including DownloadQueued, which is the alias for
                    // TransferStatePending.
                    MediaUploadQueued, FileUploadQueued, DownloadQueued -> LDTransferTaskStatus.QUEUED
                    MediaUploadPreparing, FileUploadPreparing -> LDTransferTaskStatus.PREPARING
                    MediaCompressing -> LDTransferTaskStatus.COMPRESSING
                    MediaUploading, FileUploading -> LDTransferTaskStatus.UPLOADING
                    // Downloading is the alias for TransferStateExpired, and it is the only label
                    // that yields DOWNLOADING.
                    Downloading -> LDTransferTaskStatus.DOWNLOADING
                    MediaUploadSucceeded, FileUploadSucceeded, DownloadSucceeded -> LDTransferTaskStatus.SUCCESS
                    MediaUploadFailed, FileUploadFailed, DownloadFailed -> LDTransferTaskStatus.FAILED
                    MediaUploadCancelled, FileUploadCancelled, DownloadCancelled -> LDTransferTaskStatus.CANCELLED
                },
                progress = (snapshot.progress * 100).toInt().coerceIn(0, 100),
                conversationId = snapshot.conversationId,
                messageId = snapshot.messageId,
                localPath = snapshot.localPath,
                localThumbPath = snapshot.localThumbPath,
                remoteUrl = SnapshotUrlResolver.resolveUrl(
                    snapshot.remoteUrl,
                    snapshot.taskType,
                    snapshot.mimeType,
                    LDMediaUrlScene.Main
                ),
                thumbUrl = SnapshotUrlResolver.resolveUrl(
                    snapshot.thumbUrl,
                    snapshot.taskType,
                    snapshot.mimeType,
                    LDMediaUrlScene.Thumb
                ),
                mimeType = snapshot.mimeType,
                width = snapshot.width,
                height = snapshot.height,
                totalBytes = snapshot.totalBytes,
                completedBytes = snapshot.completedBytes,
                compressed = snapshot.compressed,
                failure = snapshot.failure
            )
            else -> null
        }
        // A null result means the task type was not DownloadFile, and in that case the listener is
        // not called at all.
        mapped?.let(listener)
    }
}
