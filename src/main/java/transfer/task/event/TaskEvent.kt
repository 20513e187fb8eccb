/*
 * Closed set of events for a transfer task, each keyed by taskId, so a when over TaskEvent must
 * handle all five.
 */
package transfer.task.event

import app.failure.Failure

internal sealed interface TaskEvent {
    data class Queued(val taskId: String) : TaskEvent
    data class Progress(
        val taskId: String,
        val progress: Int,
        val completedBytes: Long?,
        val totalBytes: Long?,
    ) : TaskEvent

    /**
     * Only Success carries a local path, and it is never null.
     */
    data class Success(val taskId: String, val localPath: String, val mimeType: String?) : TaskEvent
    data class Failed(val taskId: String, val failure: Failure?) : TaskEvent
    data class Cancelled(val taskId: String) : TaskEvent
}
