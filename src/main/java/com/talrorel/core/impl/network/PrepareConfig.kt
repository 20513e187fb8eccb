package com.talrorel.core.impl.network

import app.config.ResolvedNetworkConfig
import app.config.RouterCompiledConfig
import app.network.dynamic.DynamicNetworkConfigPrepareResult
import com.talrorel.core.impl.network.prepare.LDDynamicNetworkConfigManager

/**
 * Passes both configs unchanged to LDDynamicNetworkConfigManager.prepare and suspends as long as
 * it does.
 */
suspend fun prepareConfig(
    compiledConfig: ResolvedNetworkConfig,
    routerConfig: RouterCompiledConfig,
): DynamicNetworkConfigPrepareResult =
    LDDynamicNetworkConfigManager.prepare(compiledConfig, routerConfig)
