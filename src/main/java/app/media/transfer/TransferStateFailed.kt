package app.media.transfer

/**
 * @description 传输失败
 */
object TransferStateFailed : TransferState
