package app.media.transfer

/**
 * @description 传输已暂停
 */
object TransferStatePaused : TransferState
