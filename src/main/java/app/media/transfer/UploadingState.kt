package app.media.transfer

/** 任务状态：上传中。 */
object UploadingState : TransferState
