/*
 * Process-wide logger: every level funnels into one writer that checks the shared LogConfig before
 * printing to the Android log.
 */
package lib.im.sdk.core.diagnostics.logging

import android.util.Log
import core.log.LogConfig
import java.util.concurrent.atomic.AtomicReference

/**
 * SDK 统一日志入口；宿主通过 RuntimeConfig.logConfig 控制输出。
 */
object SdkLogger {
    /**
     * Kept in an AtomicReference so a replaced config is seen by all threads on their next write.
     */
    val logConfig = AtomicReference(LogConfig())

    fun log(tag: String, message: String) = write(Log.INFO, tag, message, null)

    fun d(tag: String, message: String) = write(Log.DEBUG, tag, message, null)

    fun info(tag: String, message: String) = write(Log.INFO, tag, message, null)

    fun warn(tag: String, message: String, error: Throwable? = null) = write(Log.WARN, tag, message, error)

    fun error(tag: String, message: String, error: Throwable? = null) = write(Log.ERROR, tag, message, error)

    fun e(moduleTag: String, message: String, error: Throwable? = null) = write(Log.ERROR, moduleTag, message, error)

    private fun write(priority: Int, tag: String, message: String, error: Throwable?) {
        val config = logConfig.get()
        // Drops the line when logging is off or the priority is below minPriority, e.g. DEBUG (3)
        // under a minPriority of INFO (4).
        if (!config.enabled || priority < config.minPriority) return
        // The stack trace is appended on a new line only when a throwable is passed.
        val text = if (error == null) message else message + '\n' + Log.getStackTraceString(error)
        Log.println(priority, tag, text)
    }
}
