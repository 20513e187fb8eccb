/*
 * Visible only within its module; NONE is the only transport type declared.
 */
package com.talrorel.core.impl.bootstrap

/**
 * 网络传输类型。
 */
internal enum class LDSdkNetworkTransportType {
    NONE
}
