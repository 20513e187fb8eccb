/*
 * Sends online-status changes to listeners kept in one LDListenerDispatcher, so a listener that
 * throws is logged and the others still run. Listeners can be added or removed while a dispatch is
 * under way.
 */
package com.talrorel.core.impl.contact

import com.talrorel.core.impl.listener.LDListenerDispatcher

/**
 * 联系人事件中心：好友在线状态变化告知已注册的监听器。
 */
internal object LDContactEventCenter {

    /** 好友在线状态监听。 */
    fun interface OnlineStatusListener {
        /** onlineUserIds 为当前在线且可见的好友 id。 */
        fun onOnlineStatusChanged(onlineUserIds: Set<String>)
    }

    /**
     * The scope name tags the log entries for listener failures.
     */
    private val dispatcher = LDListenerDispatcher<OnlineStatusListener>(scopeName = "ContactListener")

    fun addOnlineStatusListener(listener: OnlineStatusListener) = dispatcher.add(listener)

    fun removeOnlineStatusListener(listener: OnlineStatusListener) = dispatcher.remove(listener)

    fun notifyOnlineStatusChanged(onlineUserIds: Set<String>) {
        dispatcher.dispatch { onOnlineStatusChanged(onlineUserIds) }
    }
}
