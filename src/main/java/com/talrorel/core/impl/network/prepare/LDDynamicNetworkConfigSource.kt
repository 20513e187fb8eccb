package com.talrorel.core.impl.network.prepare

/**
 * 生效网络配置的来源。
 */
enum class LDDynamicNetworkConfigSource {
    /** 编译期配置，Router 未配置时使用。 */
    COMPILED,

    /** 仍在有效期内的缓存网关。 */
    CACHE,

    /** 本次从 Router 拉取的网关。 */
    ROUTER,
}
