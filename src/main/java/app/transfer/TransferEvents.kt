/*
 * Broadcasts SDK events through a shared flow with 64 buffer slots; tryEmit never suspends, so an
 * event is not delivered when no collector exists or the buffer is full.
 */
package app.transfer

import app.event.LDSdkEvent as SdkEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object TransferEvents {
    private val eventChannel = MutableSharedFlow<SdkEvent>(extraBufferCapacity = 64)
    val eventFlow: SharedFlow<SdkEvent> = eventChannel.asSharedFlow()

    fun emit(event: SdkEvent) {
        eventChannel.tryEmit(event)
    }
}
