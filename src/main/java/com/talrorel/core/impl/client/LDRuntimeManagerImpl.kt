/*
 * Adds and removes RuntimeEventListener objects directly on RuntimeListeners.listeners, the same
 * collection LDRuntimeEventCenter dispatches to, so a listener added here receives those notices.
 */
package com.talrorel.core.impl.client

import f.n.a.b.runtime.RuntimeListeners
import lib.im.sdk.api.client.runtime.RuntimeEventListener
import lib.im.sdk.api.client.runtime.RuntimeManager

/**
 * RuntimeManager 实现：监听器登记在 RuntimeListeners 里。
 */
internal object LDRuntimeManagerImpl : RuntimeManager {
    override fun addListener(listener: RuntimeEventListener) {
        RuntimeListeners.listeners.add(listener)
    }

    override fun removeListener(listener: RuntimeEventListener) {
        RuntimeListeners.listeners.remove(listener)
    }
}
