/*
 * Immutable network reading; only availability is required, and the rest defaults to no transport,
 * unvalidated, unmetered, unknown bandwidth and unknown quality.
 */
package sdk.lifecycle.state

import com.talrorel.core.impl.bootstrap.LDSdkNetworkQuality
import com.talrorel.core.impl.bootstrap.LDSdkNetworkTransportType

internal data class NetworkRuntimeSnapshot(
    val available: Boolean,
    val transportType: LDSdkNetworkTransportType = LDSdkNetworkTransportType.NONE,
    val validated: Boolean = false,
    val metered: Boolean = false,
    val downstreamKbps: Int? = null,
    val upstreamKbps: Int? = null,
    val quality: LDSdkNetworkQuality = LDSdkNetworkQuality.UNKNOWN
)
