package app.media.transfer

/**
 * @description 传输已过期
 */
object TransferStateExpired : TransferState
