package app.media.transfer

/**
 * @description 传输跳过
 */
object TransferStateSkipped : TransferState
