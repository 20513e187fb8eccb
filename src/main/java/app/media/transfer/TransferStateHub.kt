/*
 * Holds shared transfer state without update logic. It keeps the latest snapshot per taskId as a
 * StateFlow map, single snapshot events as a SharedFlow, and per-task emit times for throttling.
 */
package app.media.transfer

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.concurrent.ConcurrentHashMap

/**
 * 传输状态聚合内部组件。
 */
class TransferStateHub {
    /** 最新任务快照集合（taskId -> snapshot）。 */
    val mutableTasks = MutableStateFlow<Map<String, TransferTaskSnapshot>>(emptyMap())
    val tasks = mutableTasks.asStateFlow()

    /** 任务上报节流记录：taskId -> 上次 emit 的时间（毫秒） */
    val lastEmitTimes = ConcurrentHashMap<String, Long>()

    /** 任务快照事件流。 */
    val events =
        MutableSharedFlow<TransferTaskSnapshot>(
            extraBufferCapacity = 32,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )

    /**
     * With DROP_OLDEST and 32 spare slots, emitters never suspend. When subscribers fall behind,
     * the oldest buffered events are lost.
     */
    val eventFlow = events.asSharedFlow()
}
