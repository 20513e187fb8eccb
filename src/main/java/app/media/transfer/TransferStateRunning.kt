package app.media.transfer

/**
 * @description 传输执行中
 */
object TransferStateRunning : TransferState
