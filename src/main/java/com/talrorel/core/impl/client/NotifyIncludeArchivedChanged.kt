/*
 * Captures the archived flag and, applied to a listener, reports it through
 * onIncludeArchivedChanged.
 */
package com.talrorel.core.impl.client

import lib.im.sdk.api.client.runtime.RuntimeEventListener

internal class NotifyIncludeArchivedChanged(
    private val enabled: Boolean
) : (RuntimeEventListener) -> Unit {
    override fun invoke(listener: RuntimeEventListener) = listener.onIncludeArchivedChanged(enabled)
}
