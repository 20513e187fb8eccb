package com.talrorel.core.impl.client

import lib.im.sdk.core.runtime.RuntimeState

/**
 * Clears started on every completion, whether or not error is null.
 */
internal object EnsureStartedCompletion : (Throwable?) -> Unit {
    override fun invoke(error: Throwable?) {
        RuntimeState.started.set(false)
    }
}
