/*
 * Shared connection state flow starting at IDLE, alongside a started flag that begins false.
 */
package f.n.a.b.runtime

import com.talrorel.core.common.sdk.runtime.LDConnectionState
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.concurrent.atomic.AtomicBoolean

internal object RuntimeState {
    val state = MutableStateFlow(LDConnectionState.IDLE)
    val started = AtomicBoolean(false)
}
