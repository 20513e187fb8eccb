/*
 * Captures a session state and, applied to a listener, reports it through its
 * onSessionStateChanged callback.
 */
package com.talrorel.core.impl.client

import lib.im.sdk.api.client.runtime.RuntimeEventListener
import lib.im.sdk.api.session.SessionState

internal class NotifySessionStateChanged(
    private val state: SessionState
) : (RuntimeEventListener) -> Unit {
    override fun invoke(listener: RuntimeEventListener) = listener.onSessionStateChanged(state)
}
