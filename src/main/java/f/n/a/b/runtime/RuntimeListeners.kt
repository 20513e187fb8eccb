/*
 * Holds one shared dispatcher for runtime event listeners, labelled RuntimeListener, under the
 * imported alias.
 */
package f.n.a.b.runtime

import com.talrorel.core.impl.listener.LDListenerDispatcher
import lib.im.sdk.api.client.runtime.RuntimeEventListener as RuntimeListener

internal object RuntimeListeners {
    val listeners = LDListenerDispatcher<RuntimeListener>("RuntimeListener")
}
