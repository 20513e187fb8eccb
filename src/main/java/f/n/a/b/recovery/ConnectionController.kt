/*
 * Contract for reading connection state as a flow and starting a connection.
 */
package f.n.a.b.recovery

import com.talrorel.core.impl.connection.LDConnectionState
import kotlinx.coroutines.flow.StateFlow

interface ConnectionController {
    fun getConnectionState(): StateFlow<LDConnectionState>
    fun connect()
}
