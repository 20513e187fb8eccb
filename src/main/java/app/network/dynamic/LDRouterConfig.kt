/*
 * Router config carrying the version, issue and expiry times, the region, and a gateway list that
 * defaults to empty.
 */
package app.network.dynamic

import app.sdk.core.impl.network.gateway.LDRouterGateway as RouterGateway

data class LDRouterConfig(
    val version: String = "",
    val issuedAt: Long = 0L,
    val expireAt: Long = 0L,
    val region: String = "",
    val gateways: List<RouterGateway> = emptyList()
)
