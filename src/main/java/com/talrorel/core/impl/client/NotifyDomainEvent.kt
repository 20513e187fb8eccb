/*
 * Binds one domain event into a function that delivers it to a listener's onDomainEvent.
 */
package com.talrorel.core.impl.client

import lib.im.sdk.api.client.runtime.RuntimeEventListener
import app.transfer.DomainEvent

internal class NotifyDomainEvent(
    private val event: DomainEvent
) : (RuntimeEventListener) -> Unit {
    override fun invoke(listener: RuntimeEventListener) = listener.onDomainEvent(event)
}
