/*
 * Defines sending an encoded payload as a suspending call that reports integer progress.
 */
package conn.transport

import protocol.dispatch.model.MessageDispatchResult

interface Transport {
    suspend fun send(bytes: ByteArray, onProgress: (Int) -> Unit): MessageDispatchResult
}
