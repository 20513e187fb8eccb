/*
 * Broadcasts internal domain events to whoever is collecting through one shared flow, and hands
 * out increasing string ids.
 */
package com.talrorel.core.impl.event

import app.transfer.DomainEvent
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * SDK 内部领域事件总线；发布不挂起，缓冲区满或无人收集时事件丢弃。
 */
internal object LDDomainEventBus {
    /**
     * No replay, so late collectors miss earlier events; with no collector an event is discarded
     * at once, and with collectors up to 64 can wait before tryEmit drops more.
     */
    private val eventChannel = MutableSharedFlow<DomainEvent>(extraBufferCapacity = 64)
    /**
     * incrementAndGet runs before the read, so the first id is "1".
     */
    private val sequence = AtomicLong(0L)

    val events: SharedFlow<DomainEvent> = eventChannel.asSharedFlow()

    fun publish(event: DomainEvent) {
        eventChannel.tryEmit(event)
    }

    /**
     * 递增的事件序号，作为 eventId。
     */
    fun nextEventId(): String = sequence.incrementAndGet().toString()
}
