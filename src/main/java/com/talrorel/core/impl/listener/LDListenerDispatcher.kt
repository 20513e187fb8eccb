/*
 * Keeps a set of listeners and runs an action on each one, catching any Throwable per listener and
 * logging it under the given scope name.
 */
package com.talrorel.core.impl.listener

import java.util.concurrent.CopyOnWriteArraySet
import lib.im.sdk.core.diagnostics.logging.SdkLogger

/**
 * 监听器分发器：按注册顺序逐个回调，某个监听器抛错只记日志，不影响其余监听器。
 */
class LDListenerDispatcher<T : Any>(
    private val scopeName: String
) {
    /**
     * Copy-on-write set: adding the same listener twice keeps one entry, order of insertion is
     * kept, and dispatch iterates a snapshot, so adds or removes during dispatch do not disturb
     * it.
     */
    private val listeners = CopyOnWriteArraySet<T>()

    fun add(listener: T) {
        listeners.add(listener)
    }

    fun remove(listener: T) {
        listeners.remove(listener)
    }

    fun dispatch(action: T.() -> Unit) {
        listeners.forEach { listener ->
            try {
                listener.action()
            } catch (error: Throwable) {
                SdkLogger.e(scopeName, "listener dispatch failed: ${error.message.orEmpty()}", error)
            }
        }
    }
}
