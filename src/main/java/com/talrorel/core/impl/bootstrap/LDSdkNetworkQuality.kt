/*
 * Visible only within its module; declares UNKNOWN and OFFLINE as the only quality values.
 */
package com.talrorel.core.impl.bootstrap

/**
 * 网络质量。
 */
internal enum class LDSdkNetworkQuality {
    UNKNOWN,
    OFFLINE
}
