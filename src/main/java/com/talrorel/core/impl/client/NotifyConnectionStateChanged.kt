/*
 * A function object that, applied to a listener, calls its connection-state callback with the
 * captured state.
 */
package com.talrorel.core.impl.client

import com.talrorel.core.common.sdk.runtime.LDConnectionState

import lib.im.sdk.api.client.runtime.RuntimeEventListener

internal class NotifyConnectionStateChanged(
    private val state: LDConnectionState
) : (RuntimeEventListener) -> Unit {
    override fun invoke(listener: RuntimeEventListener) = listener.onConnectionStateChanged(state)
}
