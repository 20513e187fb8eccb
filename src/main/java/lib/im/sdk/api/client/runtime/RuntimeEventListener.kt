/*
 * Callbacks for connection, session, network, SDK and domain changes; every method has an empty
 * default body, so an implementation overrides only the events it needs.
 */
package lib.im.sdk.api.client.runtime

import app.event.LDSdkEvent
import app.transfer.DomainEvent
import com.talrorel.core.common.sdk.runtime.LDConnectionState
import lib.im.sdk.api.session.SessionState

/**
 * 运行时事件监听；每个回调默认不做任何事，宿主只覆写关心的部分。
 */
interface RuntimeEventListener {
    fun onConnectionStateChanged(state: LDConnectionState) {}

    fun onSessionStateChanged(state: SessionState) {}

    fun onNetworkAvailableChanged(available: Boolean) {}

    fun onSdkEvent(event: LDSdkEvent) {}

    fun onDomainEvent(event: DomainEvent) {}

    fun onIncludeArchivedChanged(enabled: Boolean) {}
}
