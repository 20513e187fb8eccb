/*
 * Pairs a resolved network config with its source and with an endpoint that may be null.
 */
package app.network.dynamic

import app.config.LDResolvedNetworkConfig as ResolvedNetworkConfig
import com.talrorel.core.impl.network.prepare.LDDynamicNetworkConfigSource

data class LDDynamicNetworkConfigPrepareResult(
    val config: ResolvedNetworkConfig,
    val source: LDDynamicNetworkConfigSource,
    val endpoint: LDDynamicNetworkEndpoint?
)
