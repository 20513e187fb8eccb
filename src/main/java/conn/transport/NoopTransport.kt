/*
 * Discards the payload, reports progress 100 at once and returns a result with both fields null.
 */
package conn.transport

import protocol.dispatch.model.MessageDispatchResult

object NoopTransport : Transport {
    override suspend fun send(bytes: ByteArray, onProgress: (Int) -> Unit): MessageDispatchResult {
        onProgress(100)
        return MessageDispatchResult(null, null)
    }
}
