/*
 * Named states only; nothing here enforces the order in which they occur.
 */
package com.talrorel.core.common.session

/**
 * 对外会话状态：无会话、本地就绪、认证中、在线。
 */
enum class LDSessionStatus {
    NONE,
    LOCAL_READY,
    AUTHENTICATING,
    ONLINE
}
