/*
 * Holds process-wide atomic state: whether the runtime is initialized, and the current
 * RuntimeConfig, starting from RuntimeConfig().
 */
package sdk.lifecycle.state

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import lib.im.sdk.api.client.RuntimeConfig

/**
 * Shared runtime initialization flag and configuration.
 */
object RuntimeState {
    val initialized = AtomicBoolean(false)
    val state = AtomicReference(RuntimeConfig())
}
