package com.talrorel.core.impl.chat.runtime

import app.event2.EventListener
import com.talrorel.core.impl.protocol.model.LDProtocolEventType
import protocol.dispatch.model.ProtocolEvent

/**
 * 回执事件管理：已读、送达回执移动会话游标，再告知 ChatMessageListener。
 */
internal object LDProtoStateEventManager : EventListener {

    override fun handle(event: ProtocolEvent): Boolean {
        return event.type == LDProtocolEventType.STATE
    }

    override fun onProtocolEvent(event: ProtocolEvent) {
        throw NotImplementedError("Inbound events: messages, read and delivery states, commands, notifications, presence (section F)")
    }
}
