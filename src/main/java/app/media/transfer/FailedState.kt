package app.media.transfer

/** 任务失败。 */
object FailedState : TransferState
