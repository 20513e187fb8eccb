package app.media.transfer

/** 任务完成。 */
object CompletedState : TransferState
