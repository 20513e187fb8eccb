package f.n.a.b.runtime

import java.util.concurrent.atomic.AtomicBoolean

internal object RuntimeFlags {
    val ready = AtomicBoolean(false)

    /**
     * Reads the ready flag, which LDClientImpl sets; the flag starts out false.
     */
    fun isReady(): Boolean = ready.get()
}
