package com.talrorel.core.common.event

/**
 * SDK 内部领域事件类型。
 */
enum class LDDomainEventType
