/*
 * Names the internal origins a domain event can come from; one is defined.
 */
package com.talrorel.core.impl.event

/**
 * 领域事件的内部来源。
 */
enum class LDInternalDomainEventSource {
    RUNTIME_TASK
}
