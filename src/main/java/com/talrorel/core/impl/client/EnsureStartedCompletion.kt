/*
 * Clears the started flag when the collector job ends, allowing a relaunch.
 */
package com.talrorel.core.impl.client

import f.n.a.b.runtime.RuntimeState

internal object EnsureStartedCompletion : (Throwable?) -> Unit {
    override fun invoke(error: Throwable?) {
        RuntimeState.started.set(false)
    }
}
