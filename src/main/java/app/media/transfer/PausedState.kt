package app.media.transfer

/** 任务已暂停。 */
object PausedState : TransferState
