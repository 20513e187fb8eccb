package lib.im.sdk.api.client

import core.log.LogConfig

/**
 * 宿主传给 initialize 的运行配置；logConfig 为 null 时保留当前日志配置。
 */
data class RuntimeConfig(
    val logConfig: LogConfig? = null,
)
