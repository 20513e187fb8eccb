/*
 * Wraps each runtime change (session state, network availability, SDK event, domain event) in its
 * matching Notify object and passes it to every listener in RuntimeListeners through one dispatch
 * call.
 */
package com.talrorel.core.impl.client

import app.event.LDSdkEvent
import app.transfer.DomainEvent
import f.n.a.b.runtime.RuntimeListeners
import lib.im.sdk.api.session.SessionState

/**
 * 运行时事件中心：把各类运行时事件分发给 RuntimeListeners 中的每个监听器。
 */
internal object LDRuntimeEventCenter {
    fun notifySessionStateChanged(state: SessionState) {
        RuntimeListeners.listeners.dispatch(NotifySessionStateChanged(state))
    }

    fun notifyNetworkAvailableChanged(available: Boolean) {
        RuntimeListeners.listeners.dispatch(NotifyNetworkAvailableChanged(available))
    }

    fun notifySdkEvent(event: LDSdkEvent) {
        RuntimeListeners.listeners.dispatch(NotifySdkEvent(event))
    }

    fun notifyDomainEvent(event: DomainEvent) {
        RuntimeListeners.listeners.dispatch(NotifyDomainEvent(event))
    }
}
