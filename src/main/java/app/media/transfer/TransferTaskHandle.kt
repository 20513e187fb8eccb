package app.media.transfer

/**
 * 任务句柄。
 */
data class TransferTaskHandle(
    val taskId: String,
    val observerId: String? = null
)
