/*
 * Dynamic endpoint data, where null or blank connection fields keep the compiled config's values
 * when merged by EndpointConfigMerger.
 */
package app.network.dynamic

data class LDDynamicNetworkEndpoint(
    val version: String = "",
    val issuedAt: Long = 0L,
    val expireAt: Long = 0L,
    val region: String = "",
    val gatewayId: String = "",
    val baseUrl: String = "",
    val tcpHost: String? = null,
    val tcpPort: Int? = null,
    val wsUrl: String? = null,
    val wsPort: Int? = null
)
