package app.client

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import protocol.connection.config.FrameSource
import protocol.dispatch.model.ProtocolEvent
import protocol.parser.DefaultParser
import protocol.parser.ProtocolParser

class ProtocolClient(
    private val connection: FrameSource,
    private val parser: ProtocolParser = DefaultParser
) {
    private val closed = AtomicBoolean(false)
    /**
     * SupervisorJob keeps one failing child coroutine from cancelling its siblings or the whole
     * scope.
     */
    private val scope =
        CoroutineScope(
            SupervisorJob() + Dispatchers.Default
        )
    /**
     * With replay 0, late subscribers miss earlier events. Up to 64 extra events are buffered
     * before emit suspends for slow collectors.
     */
    private val events = MutableSharedFlow<ProtocolEvent>(
        replay = 0,
        extraBufferCapacity = 64
    )
}
