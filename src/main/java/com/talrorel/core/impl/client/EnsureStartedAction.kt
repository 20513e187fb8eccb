/*
 * Keeps the runtime's connection state in step with the connection manager. The action collects
 * the manager's state flow, and for each emitted state it maps the value one-to-one onto the
 * public enum, stores it, and dispatches it to runtime listeners. Collect returns only when the
 * flow completes or the coroutine is cancelled.
 */
package com.talrorel.core.impl.client

import com.talrorel.core.impl.connection.LDConnectionState
import com.talrorel.core.common.sdk.runtime.LDConnectionState as SdkLDConnectionState

import f.n.a.b.runtime.RuntimeListeners
import f.n.a.b.runtime.RuntimeState
import sdk.lifecycle.state.ServiceRegistry

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class EnsureStartedAction : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        ServiceRegistry.getServices().connectionManager.getConnectionState().collect(ConnectionStateCollector())
    }

    // Mirrors each connection state into the runtime state and notifies the listeners.
    internal class ConnectionStateCollector : FlowCollector<LDConnectionState> {
        override suspend fun emit(value: LDConnectionState) {
            // The when has no else branch, so adding a state to the internal type stops compiling
            // until a mapping is added here.
            val mapped = when (value) {
                LDConnectionState.IDLE -> SdkLDConnectionState.IDLE
                LDConnectionState.CONNECTING -> SdkLDConnectionState.CONNECTING
                LDConnectionState.CONNECTED -> SdkLDConnectionState.CONNECTED
                LDConnectionState.RECONNECTING -> SdkLDConnectionState.RECONNECTING
                LDConnectionState.DISCONNECTED -> SdkLDConnectionState.DISCONNECTED
                LDConnectionState.FAILED -> SdkLDConnectionState.FAILED
                LDConnectionState.SUSPENDED -> SdkLDConnectionState.SUSPENDED
            }
            // The state is stored before dispatch, so a listener reading RuntimeState.state sees
            // the new value.
            RuntimeState.state.value = mapped
            RuntimeListeners.listeners.dispatch(NotifyConnectionStateChanged(mapped))
        }
    }
}
