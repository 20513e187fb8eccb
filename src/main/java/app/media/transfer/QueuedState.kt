package app.media.transfer

/** 任务状态：等待执行。 */
object QueuedState : TransferState
