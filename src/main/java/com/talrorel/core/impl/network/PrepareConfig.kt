/*
 * Forwards the compiled network config and router config to LDDynamicNetworkConfigManager.prepare
 * and returns its prepare result unchanged, suspending while it runs.
 */
package com.talrorel.core.impl.network

import app.config.LDResolvedNetworkConfig as ResolvedNetworkConfig
import app.config.LDRouterCompiledConfig as RouterCompiledConfig
import app.network.dynamic.LDDynamicNetworkConfigPrepareResult as DynamicNetworkConfigPrepareResult
import com.talrorel.core.impl.network.prepare.LDDynamicNetworkConfigManager

suspend fun prepareConfig(
    compiledConfig: ResolvedNetworkConfig,
    routerConfig: RouterCompiledConfig,
): DynamicNetworkConfigPrepareResult =
    LDDynamicNetworkConfigManager.prepare(compiledConfig, routerConfig)
