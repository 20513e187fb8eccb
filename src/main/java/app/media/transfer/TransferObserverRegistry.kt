/*
 * Keeps at most one observer per taskId and forwards snapshots to it. Non-forced, non-terminal
 * snapshots are throttled by minIntervalMs against nowProvider, which defaults to elapsedRealtime.
 * After a terminal snapshot is delivered, the observer can be removed.
 */
package app.media.transfer

import android.os.SystemClock
import java.util.concurrent.ConcurrentHashMap

/**
 * 传输观察者注册表（只负责派发/终态自动解绑，不负责业务逻辑）。
 */
class TransferObserverRegistry(
    private val nowProvider: () -> Long = { SystemClock.elapsedRealtime() }
) {
    data class TaskObserver(
        val taskId: String,
        val minIntervalMs: Long,
        val stopOnTerminal: Boolean,
        val listener: (TransferTaskSnapshot) -> Unit,
        @Volatile var lastEmitAt: Long = 0L
    )

    /** 任务观察者集合（taskId -> observer） */
    val observers = ConcurrentHashMap<String, TaskObserver>()

    /**
     * 分发指定 taskId 的运行时快照。
     */
    fun dispatch(taskId: String, snapshot: TransferTaskSnapshot, force: Boolean) {
        val observer = observers[taskId] ?: return
        /**
         * A snapshot whose own taskId differs from the observer's is ignored.
         */
        if (observer.taskId != snapshot.taskId) return

        val isTerminal =
            when (snapshot.state) {
                is TransferStateSkipped, is TransferStateCancelled, is TransferStateFailed,
                is TransferStateCompleted, is CancelledState,
                is FailedState, is CompletedState -> true
                else -> false
            }

        val now = nowProvider()
        /**
         * Example: with lastEmitAt 1000, now 1080 and an interval of 120, 80 < 120, so a plain
         * progress snapshot is dropped. A forced or terminal one still goes through.
         */
        if (!force && !isTerminal && now - observer.lastEmitAt < observer.minIntervalMs) return

        observer.lastEmitAt = now
        observer.listener(snapshot)

        if (isTerminal && observer.stopOnTerminal) {
            observers.remove(taskId)
        }
    }
}
