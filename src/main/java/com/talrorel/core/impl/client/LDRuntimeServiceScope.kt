package com.talrorel.core.impl.client

import kotlinx.coroutines.CoroutineScope
import sdk.lifecycle.state.ScopeManager

/**
 * 运行时事件服务的协程作用域，挂在 ScopeManager 的根任务下。
 */
internal object LDRuntimeServiceScope {
    val scope: CoroutineScope by lazy { ScopeManager.createScope() }
}
