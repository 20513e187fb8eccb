package com.talrorel.core.common.event

/**
 * SDK 对外事件类型。
 */
enum class LDSdkEventType {
    REQUEST_FAILED
}
