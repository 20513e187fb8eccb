package com.talrorel.core.impl.network.config

import android.util.Base64
import app.NetworkHttpClient
import app.config.ResolvedNetworkConfig
import app.config.RouterCompiledConfig
import kotlin.LazyThreadSafetyMode

internal object LDCompiledNetworkConfigProvider {
    val resolvedConfig: ResolvedNetworkConfig by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ResolvedNetworkConfig(
            baseUrl = "".decodeBase64(),
            service = "im-sdk-customer",
            platCode = "mimiim_android",
            service_id = "im_sdk_customer",
            logUrl = "".decodeBase64(),
            requestTimeout = NetworkHttpClient.defaultTimeoutMs,
        )
    }

    val routerConfig: RouterCompiledConfig by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        RouterCompiledConfig(
            domain = "".decodeBase64(),
            localeTag = "",
            timezone = "",
            platform = "".decodeBase64(),
            method = "".decodeBase64(),
            path = "".decodeBase64(),
        )
    }

    private fun String.decodeBase64(): String {
        if (isBlank()) return ""
        return runCatching {
            String(Base64.decode(this, Base64.DEFAULT), Charsets.UTF_8)
        }.getOrDefault("")
    }
}
