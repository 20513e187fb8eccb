/*
 * A source of incoming raw byte frames, delivered as a Flow.
 */
package protocol.connection.config

import kotlinx.coroutines.flow.Flow

interface FrameSource {
    fun incomingFrames(): Flow<ByteArray>
}
