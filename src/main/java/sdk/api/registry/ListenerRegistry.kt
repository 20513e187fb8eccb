/*
 * Singleton holding one MessagesCallback dispatcher; the private constructor makes instance the
 * only registry.
 */
package sdk.api.registry

import chat.core.listener.MessagesCallback
import com.talrorel.core.impl.listener.LDListenerDispatcher

/**
 * 进程内共享的 MessagesCallback 注册表；新到消息经 listeners 分发给每个回调。
 */
internal class ListenerRegistry private constructor() {
    val listeners = LDListenerDispatcher<MessagesCallback>(scopeName = "MessagesCallback")

    companion object {
        val instance = ListenerRegistry()
    }
}
