/*
 * Sealed transfer-task event type; Success carries the task id and the remote URL.
 */
package transfer.task.event

/**
 * 对外的传输任务事件。
 */
sealed interface LDTransferTaskEvent {
    val taskId: String

    data class Success(
        override val taskId: String,
        val remoteUrl: String
    ) : LDTransferTaskEvent
}
