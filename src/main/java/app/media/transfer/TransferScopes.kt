package app.media.transfer

import app.transfer.TransferManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * 传输模块内部使用的协程作用域集合。
 */
object TransferScopes : TransferManager {
    /** 默认并发作用域：处理传输任务相关协程 */
    val transferScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
}
