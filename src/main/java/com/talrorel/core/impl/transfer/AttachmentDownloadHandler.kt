package com.talrorel.core.impl.transfer

import app.media.transfer.TransferInternalTaskParam
import app.media.transfer.TransferScopes
import kotlinx.coroutines.launch
import transfer.task.event.LDTransferTaskEvent

/**
 * Forwards every event unchanged. On success it also starts preloading the original file, keyed by
 * task id.
 */
private class AttachmentDownloadHandler(
    private val listener: (LDTransferTaskEvent) -> Unit,
    private val param: TransferInternalTaskParam
) : (LDTransferTaskEvent) -> Unit {
    override fun invoke(event: LDTransferTaskEvent) {
        if (event is LDTransferTaskEvent.Success) {
            // The preload runs in the transfer scope, so the listener is never delayed by it and may
            // run first.
            TransferScopes.transferScope.launch {
                LDMediaCacheManager.preloadOriginal(
                    sourceUrl = event.remoteUrl,
                    preloadKey = param.taskId
                )
            }
        }
        listener(event)
    }
}
