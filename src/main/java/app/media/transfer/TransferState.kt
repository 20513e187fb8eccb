package app.media.transfer

/**
 * 传输任务状态。
 */
sealed interface TransferState
