/*
 * Holds the resolved network settings: the HTTP base URL and gateway prefix, optional TCP and
 * WebSocket endpoints, heartbeat and reconnect timing, the request timeout and the logging setup,
 * with a default for every field.
 */
package app.config

import app.NetworkHttpClient
import core.log.LogConfig

/**
 * All timing fields are milliseconds except reconnectMultiplier, a plain factor defaulting to 2.0.
 */
data class LDResolvedNetworkConfig(
    val baseUrl: String = "",

    /**
     * API 网关前缀。
     */
    val apiPathPrefix: String = "im-customer",

    /**
     * TCP 地址。
     */
    val tcpHost: String? = null,
    val tcpPort: Int? = null,

    val channel: String = "",
    val businessType: String = "im_customer",

    val platform: String = "android",

    /**
     * WebSocket 地址。
     */
    val wsUrl: String? = null,
    val wsPort: Int? = null,

    val heartbeatIntervalMs: Long = 15_000L,
    val reconnectInitialDelayMs: Long = 1_000L,
    val reconnectMaxDelayMs: Long = 60_000L,
    val reconnectMultiplier: Double = 2.0,
    val reconnectJitterMs: Long = 1_000L,

    /**
     * HTTP 请求超时（毫秒）。
     */
    val requestTimeout: Long = NetworkHttpClient.defaultTimeoutMs,

    val logConfig: LogConfig? = null,
)
