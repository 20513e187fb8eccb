/*
 * Each invocation calls createScope again, so no scope is cached here and callers get a freshly
 * created one.
 */
package com.talrorel.core.impl.storage.message.migration

import sdk.lifecycle.state.ScopeManager
import kotlinx.coroutines.CoroutineScope

/**
 * LDLegacyDataMigrator 的 sdkScope 提供者：委托到 [ScopeManager.createScope]。
 */
internal object LDLegacyDataMigratorSdkScope : () -> CoroutineScope {
    override fun invoke(): CoroutineScope =
        ScopeManager.createScope()
}
