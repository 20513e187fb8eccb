package lib.im.sdk.api.client

import app.config.LDResolvedNetworkConfig
import app.config.LDRouterCompiledConfig
import com.talrorel.core.impl.network.config.LDCompiledNetworkConfigProvider
import core.log.LogConfig

/**
 * 宿主传给 initialize 的运行配置；logConfig 为 null 时保留当前日志配置。
 * networkConfig（baseUrl、wsUrl 等）与 routerConfig 由宿主设置，缺省为编译期配置。
 */
data class RuntimeConfig(
    val logConfig: LogConfig? = null,
    val networkConfig: LDResolvedNetworkConfig = LDCompiledNetworkConfigProvider.resolvedConfig,
    val routerConfig: LDRouterCompiledConfig = LDCompiledNetworkConfigProvider.routerConfig,
)
