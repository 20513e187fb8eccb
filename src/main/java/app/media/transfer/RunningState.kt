package app.media.transfer

/** 任务状态：执行中。 */
object RunningState : TransferState
