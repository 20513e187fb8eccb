package com.talrorel.core.common.event

/**
 * SDK 对外事件类型。
 */
enum class LDSdkEventType {
    REQUEST_FAILED,

    /** 登录已过期（服务端回 401），只报一次。 */
    AUTH_EXPIRED
}
