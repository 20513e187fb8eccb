/*
 * Immutable view of one transfer task, with its status, progress, media details and failure. Only
 * the id, type, status and progress are required; every other field may be null.
 */
package transfer.task.event

import app.failure.Failure
import com.talrorel.core.common.transfer.model.LDTransferTaskStatus
import com.talrorel.core.common.transfer.model.LDTransferTaskType

data class LDTransferTaskSnapshot(
    val taskId: String,
    val taskType: LDTransferTaskType,
    val status: LDTransferTaskStatus,
    val progress: Int,
    val conversationId: String?,
    val messageId: String?,
    val localPath: String?,
    val localThumbPath: String?,
    val remoteUrl: String?,
    val thumbUrl: String?,
    val mimeType: String?,
    val width: Int?,
    val height: Int?,
    val totalBytes: Long?,
    val completedBytes: Long?,
    val compressed: Boolean?,
    val failure: Failure?,
)
