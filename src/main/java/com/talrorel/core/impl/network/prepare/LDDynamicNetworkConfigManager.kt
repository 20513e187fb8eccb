package com.talrorel.core.impl.network.prepare

import app.config.LDResolvedNetworkConfig
import app.config.LDRouterCompiledConfig
import app.network.dynamic.LDDynamicNetworkConfigPrepareResult

/**
 * 动态网络配置：决定本次使用编译期配置、缓存网关还是 Router 下发的网关。
 */
internal object LDDynamicNetworkConfigManager {

    /**
     * Router 未配置（requestDomain 为空）时原样返回编译期配置。
     */
    suspend fun prepare(
        compiledConfig: LDResolvedNetworkConfig,
        routerConfig: LDRouterCompiledConfig,
    ): LDDynamicNetworkConfigPrepareResult {
        if (routerConfig.requestDomain.isBlank()) {
            return LDDynamicNetworkConfigPrepareResult(
                config = compiledConfig,
                source = LDDynamicNetworkConfigSource.COMPILED,
                endpoint = null,
            )
        }
        throw NotImplementedError("HTTP API and the backend stand-in: section B of shared/JOBS.md")
    }
}
