package app.media.transfer

/** 任务状态：待执行。 */
object PendingState : TransferState
