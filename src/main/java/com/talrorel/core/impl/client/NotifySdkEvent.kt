/*
 * Binds one SDK event into a function that delivers it to a listener's onSdkEvent callback.
 */
package com.talrorel.core.impl.client

import lib.im.sdk.api.client.runtime.RuntimeEventListener
import app.event.LDSdkEvent as SdkEvent

internal class NotifySdkEvent(
    private val event: SdkEvent
) : (RuntimeEventListener) -> Unit {
    override fun invoke(listener: RuntimeEventListener) = listener.onSdkEvent(event)
}
