package app.media.transfer

/**
 * @description 传输重试中
 */
object TransferStateRetrying : TransferState
