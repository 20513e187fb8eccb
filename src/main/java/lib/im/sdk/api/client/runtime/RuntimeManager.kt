/*
 * Host-facing point for registering and unregistering RuntimeEventListener instances.
 */
package lib.im.sdk.api.client.runtime

/**
 * 运行时管理：宿主通过它注册和移除运行时事件监听。
 */
interface RuntimeManager {
    fun addListener(listener: RuntimeEventListener)

    fun removeListener(listener: RuntimeEventListener)
}
