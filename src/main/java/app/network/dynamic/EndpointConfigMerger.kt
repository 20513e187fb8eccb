/*
 * Builds the runtime network config by laying a dynamic endpoint's base URL, TCP host and port,
 * and WebSocket URL and port over the compiled config. A new config instance is returned, and
 * every other field comes from the compiled one.
 */
package app.network.dynamic

import f.n.a.b.k.adapter.IntegerAdapter
import f.n.a.b.k.adapter.LongAdapter
import f.n.a.b.k.adapter.StringAdapter
import app.config.LDResolvedNetworkConfig as ResolvedNetworkConfig
import com.google.gson.GsonBuilder

object EndpointConfigMerger {

    init {
        GsonBuilder()
            .registerTypeAdapter(String::class.java, StringAdapter)
            .registerTypeAdapter(Long::class.javaObjectType, LongAdapter)
            .registerTypeAdapter(Int::class.javaObjectType, IntegerAdapter)
            .create()
    }

    /** Overrides the compiled config with the endpoint's non-blank values; the rest is kept. */
    @JvmStatic
    fun applyEndpoint(
        compiledConfig: ResolvedNetworkConfig,
        endpoint: LDDynamicNetworkEndpoint
    ): ResolvedNetworkConfig {
        val runtimeBaseUrl = endpoint.baseUrl
            .trim()
            .takeIf(String::isNotBlank)
            ?.let { baseUrl -> if ("://" in baseUrl) baseUrl else "https://$baseUrl" }
            .orEmpty()
            .ifBlank { compiledConfig.baseUrl }
        // The host is not trimmed, but a whitespace-only host counts as absent and keeps the
        // compiled host.
        val runtimeTcpHost = endpoint.tcpHost?.takeIf(String::isNotBlank) ?: compiledConfig.tcpHost
        // Only null falls back to the compiled port; any number, zero included, is taken as is.
        val runtimeTcpPort = endpoint.tcpPort ?: compiledConfig.tcpPort
        val runtimeWsUrl = endpoint.wsUrl?.takeIf(String::isNotBlank) ?: compiledConfig.wsUrl
        val runtimeWsPort = endpoint.wsPort ?: compiledConfig.wsPort
        // Fields the endpoint has no value for are copied unchanged from the compiled config.
        return ResolvedNetworkConfig(
            baseUrl = runtimeBaseUrl,
            apiPathPrefix = compiledConfig.apiPathPrefix,
            tcpHost = runtimeTcpHost,
            tcpPort = runtimeTcpPort,
            channel = compiledConfig.channel,
            businessType = compiledConfig.businessType,
            platform = compiledConfig.platform,
            wsUrl = runtimeWsUrl,
            wsPort = runtimeWsPort,
            heartbeatIntervalMs = compiledConfig.heartbeatIntervalMs,
            reconnectInitialDelayMs = compiledConfig.reconnectInitialDelayMs,
            reconnectMaxDelayMs = compiledConfig.reconnectMaxDelayMs,
            reconnectMultiplier = compiledConfig.reconnectMultiplier,
            reconnectJitterMs = compiledConfig.reconnectJitterMs,
            requestTimeout = compiledConfig.requestTimeout,
            logConfig = compiledConfig.logConfig
        )
    }
}
