package app.media.transfer

/**
 * @description 传输待命
 */
object TransferStatePending : TransferState
