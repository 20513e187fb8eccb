package com.talrorel.core.impl.chat.runtime

import app.event2.EventListener
import com.talrorel.core.impl.protocol.model.LDProtocolEventType
import protocol.dispatch.model.ProtocolEvent

/**
 * 聊天消息事件管理：聊天消息、历史消息与撤回写入当前用户的消息库，再告知监听器。
 */
internal object LDProtoMessageEventManager : EventListener {

    override fun handle(event: ProtocolEvent): Boolean {
        return event.type == LDProtocolEventType.MESSAGE
    }

    override fun onProtocolEvent(event: ProtocolEvent) {
        throw NotImplementedError("Inbound events: messages, read and delivery states, commands, notifications, presence (section F)")
    }
}
