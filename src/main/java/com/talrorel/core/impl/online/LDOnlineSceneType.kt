package com.talrorel.core.impl.online

internal enum class LDOnlineSceneType(val value: String) {
    /**
     * Compared against the trimmed, upper-cased incoming scene type.
     */
    FRIEND("FRIEND")
}
