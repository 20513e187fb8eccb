/*
 * Immutable pair of foreground and active flags, both false by default.
 */
package sdk.lifecycle.state

internal data class LDSdkAppLifecycleState(
    val isForeground: Boolean = false,
    val isActive: Boolean = false,
)
