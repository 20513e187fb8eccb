package app.media.transfer

/**
 * @description 传输完成
 */
object TransferStateCompleted : TransferState
