package app.media.transfer

/** 任务被取消。 */
object CancelledState : TransferState
