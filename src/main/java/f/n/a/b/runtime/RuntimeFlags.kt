package f.n.a.b.runtime

import java.util.concurrent.atomic.AtomicBoolean

internal object RuntimeFlags {
    private val ready = AtomicBoolean(false)

    /**
     * Exposes ready as read-only; the flag starts out false.
     */
    fun isReady(): Boolean = ready.get()
}
