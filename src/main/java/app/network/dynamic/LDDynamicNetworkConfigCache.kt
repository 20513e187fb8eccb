/*
 * Endpoint cached under a router request key, with its cache time in milliseconds.
 */
package app.network.dynamic

data class LDDynamicNetworkConfigCache(
    val routerRequestKey: String = "",
    val endpoint: LDDynamicNetworkEndpoint = LDDynamicNetworkEndpoint(),
    val cachedAtMillis: Long = 0L
)
