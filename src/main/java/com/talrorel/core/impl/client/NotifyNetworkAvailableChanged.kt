/*
 * Captures network availability and, applied to a listener, reports it through
 * onNetworkAvailableChanged callback.
 */
package com.talrorel.core.impl.client

import lib.im.sdk.api.client.runtime.RuntimeEventListener

internal class NotifyNetworkAvailableChanged(
    private val available: Boolean
) : (RuntimeEventListener) -> Unit {
    override fun invoke(listener: RuntimeEventListener) = listener.onNetworkAvailableChanged(available)
}
