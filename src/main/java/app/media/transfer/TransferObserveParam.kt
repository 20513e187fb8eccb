package app.media.transfer

/**
 * 传输观察参数。
 */
data class TransferObserveParam(
    /** 最小上报间隔（毫秒） */
    val minUpdateIntervalMs: Long = 120L,

    /** 是否在终态后自动移除该任务的观察者（默认 true） */
    val stopObserveWhenTerminal: Boolean = true,

    /** 回调：返回某个任务的快照 */
    val listener: (TransferTaskSnapshot) -> Unit
)
