package app.media.transfer

/**
 * @description 传输已取消
 */
object TransferStateCancelled : TransferState
