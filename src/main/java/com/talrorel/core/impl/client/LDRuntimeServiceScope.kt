/*
 * Holds one process-wide coroutine scope on Dispatchers.Default whose SupervisorJob keeps a
 * failing child from cancelling its siblings.
 */
package com.talrorel.core.impl.client

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * 运行时事件服务的协程作用域：进程级，不随 ScopeManager 的根任务重建而取消，
 * 因而事件流启动一次后在多次 initialize 之间一直有效。
 */
internal object LDRuntimeServiceScope {
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
}
