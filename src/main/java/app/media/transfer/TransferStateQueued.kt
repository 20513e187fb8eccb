package app.media.transfer

/**
 * @description 已入队
 */
object TransferStateQueued : TransferState
