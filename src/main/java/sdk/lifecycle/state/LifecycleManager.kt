/*
 * Process-wide singleton holding three state flows: app lifecycle flags, a network snapshot and an
 * active flag. isActive and observeActive read only the active flag, which setNetworkState sets
 * from snapshot availability.
 */
package sdk.lifecycle.state

import com.talrorel.core.impl.bootstrap.LDSdkNetworkQuality
import com.talrorel.core.impl.bootstrap.LDSdkNetworkTransportType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

internal object LifecycleManager {
    private val lifecycleState = MutableStateFlow(
        LDSdkAppLifecycleState(
            isForeground = false,
            isActive = false,
        )
    )
    /**
     * Starts true, so isActive() reports true until the first network snapshot arrives.
     */
    private val activeState = MutableStateFlow(true)
    private val networkState = MutableStateFlow(
        NetworkRuntimeSnapshot(
            available = false,
            transportType = LDSdkNetworkTransportType.NONE,
            quality = LDSdkNetworkQuality.OFFLINE,
        )
    )

    fun isActive(): Boolean = activeState.value

    fun observeActive(): StateFlow<Boolean> = activeState.asStateFlow()

    fun setActive(active: Boolean) {
        // Setting active true also forces foreground true, while false leaves foreground as it
        // was, so active never holds without foreground.
        lifecycleState.update { current ->
            current.copy(
                isForeground = if (active) true else current.isForeground,
                isActive = active,
            )
        }
    }

    fun setForeground(inForeground: Boolean) {
        // Leaving foreground clears active; entering it keeps the prior active value, e.g. (false,
        // false) becomes (true, false).
        lifecycleState.update { current ->
            current.copy(
                isForeground = inForeground,
                isActive = if (inForeground) current.isActive else false,
            )
        }
    }

    fun setNetworkState(snapshot: NetworkRuntimeSnapshot) {
        networkState.value = snapshot
        activeState.value = snapshot.available
    }
}
