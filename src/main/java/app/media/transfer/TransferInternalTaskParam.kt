package app.media.transfer

/**
 * 内部传输任务参数。
 */
internal data class TransferInternalTaskParam(
    val taskId: String
)
