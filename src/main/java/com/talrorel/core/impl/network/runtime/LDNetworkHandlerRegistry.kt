/*
 * Emits SDK events through TransferEvents for expired authentication and for failed requests, and
 * uses a shared atomic flag to let the auth-expired event go out only once for the life of this
 * object.
 */
package com.talrorel.core.impl.network.runtime

import app.event.LDSdkEvent as SdkEvent
import app.transfer.TransferEvents
import com.talrorel.core.common.event.LDSdkEventType
import java.util.concurrent.atomic.AtomicBoolean

internal object LDNetworkHandlerRegistry {
    private val authExpiredDispatched = AtomicBoolean(false)

    // Only the first call dispatches an AUTH_EXPIRED event; later calls stay silent and report it
    // as already done.
    suspend fun dispatchAuthExpired(
        statusCode: Int,
        responseBody: String,
    ): Boolean {
        // compareAndSet lets exactly one of several concurrent callers flip the flag from false to
        // true and proceed to emit.
        if (!authExpiredDispatched.compareAndSet(false, true)) return true
        TransferEvents.emit(
            SdkEvent(
                type = LDSdkEventType.AUTH_EXPIRED,
                code = statusCode,
                message = responseBody,
                consumed = false,
            ),
        )
        // False tells the caller that this call performed the dispatch.
        return false
    }

    fun dispatchRequestFailed(
        statusCode: Int?,
        message: String,
    ) {
        // Unlike auth expiry, every call emits, and statusCode may be null.
        TransferEvents.emit(
            SdkEvent(
                type = LDSdkEventType.REQUEST_FAILED,
                code = statusCode,
                message = message,
                consumed = false,
            ),
        )
    }
}
