/*
 * Builds two lazily created, thread-synchronized config values, a resolved network config and a
 * router config, passing several of their string fields through a Base64-to-UTF-8 decode helper.
 */
package com.talrorel.core.impl.network.config

import android.util.Base64
import app.NetworkHttpClient
import app.config.LDResolvedNetworkConfig as ResolvedNetworkConfig
import app.config.LDRouterCompiledConfig as RouterCompiledConfig
import kotlin.LazyThreadSafetyMode

internal object LDCompiledNetworkConfigProvider {
    val resolvedConfig: ResolvedNetworkConfig by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ResolvedNetworkConfig(
            baseUrl = "".decodeBase64(),
            apiPathPrefix = "im-sdk-customer",
            platform = "mimiim_android",
            businessType = "im_sdk_customer",
            requestTimeout = NetworkHttpClient.defaultTimeoutMs,
        )
    }

    val routerConfig: RouterCompiledConfig by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        RouterCompiledConfig(
            requestDomain = "".decodeBase64(),
            localeTag = "",
            timezone = "",
            platform = "".decodeBase64(),
            method = "".decodeBase64(),
            requestPath = "".decodeBase64(),
        )
    }

    /**
     * Returns an empty string for blank input or when decoding throws, such as on malformed
     * Base64, so a bad value never escapes the lazy initializers as an exception.
     */
    private fun String.decodeBase64(): String {
        if (isBlank()) return ""
        return runCatching {
            String(Base64.decode(this, Base64.DEFAULT), Charsets.UTF_8)
        }.getOrDefault("")
    }
}
