package com.talrorel.core.common.event

/**
 * SDK 对外事件的原因。
 */
enum class LDSdkEventReason
