/*
 * Kotlin object that returns the held application Context in one call.
 */
package sdk.app.context

import android.content.Context
import base.util.context.AppContextHolder

/**
 * 应用 Context 的简写入口，委托 [AppContextHolder]。
 */
object AppContext {
    fun get(): Context = AppContextHolder.appContext()
}
