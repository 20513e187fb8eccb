/*
 * Keeps the current ServiceContainer in an atomic reference; getServices throws
 * IllegalStateException while none has been stored.
 */
package sdk.lifecycle.state

import java.util.concurrent.atomic.AtomicReference

/**
 * Runtime-owned access point for the current service container.
 */
object ServiceRegistry {
    val services = AtomicReference<ServiceContainer?>(null)

    fun getServices(): ServiceContainer {
        return checkNotNull(services.get()) {
            "SDK services are not registered. Initialize LDClient before using internal services."
        }
    }
}
