/*
 * Writes an encoded payload to the shared long connection, reporting progress 20 before the
 * connection check and 100 only after a successful write.
 */
package conn.transport

import com.talrorel.core.common.error.LDSdkError
import com.talrorel.core.impl.protocol.connection.LDWsLongConnectionManager
import common.util.SdkExceptions
import protocol.dispatch.model.MessageDispatchResult

object ConnTransport : Transport {
    override suspend fun send(bytes: ByteArray, onProgress: (Int) -> Unit): MessageDispatchResult {
        onProgress(20)
        // Fail fast when the long connection is not available
        if (!LDWsLongConnectionManager.isConnected()) {
            throw SdkExceptions.sdkException(
                errorCode = LDSdkError.CONNECTION_UNAVAILABLE,
                prefix = "ConnTransport"
            )
        }
        val sent = LDWsLongConnectionManager.sendBytes(bytes)
        // A failed write raises the same error code as a missing connection, so callers cannot
        // tell the two cases apart.
        if (!sent) {
            throw SdkExceptions.sdkException(
                errorCode = LDSdkError.CONNECTION_UNAVAILABLE,
                prefix = "ConnTransport"
            )
        }
        onProgress(100)
        // No result data comes back from the socket, so both fields are null.
        return MessageDispatchResult(null, null)
    }
}
