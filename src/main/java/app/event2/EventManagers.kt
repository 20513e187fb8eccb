/*
 * Fixed list of the listeners that ProtocolClient offers each event to. handle() is called on
 * every listener in this order, and then each listener that accepted the event receives it in the
 * same order.
 */
package app.event2

import com.talrorel.core.impl.chat.runtime.LDProtoCommandEventManager
import com.talrorel.core.impl.chat.runtime.LDProtoMessageEventManager
import com.talrorel.core.impl.chat.runtime.LDProtoStateEventManager
import com.talrorel.core.impl.contact.runtime.LDProtoNotificationEventManager
import com.talrorel.core.impl.online.runtime.LDProtoOnlineEventManager

object EventManagers {

    val managers: List<EventListener> = listOf(
        LDProtoMessageEventManager,
        LDProtoStateEventManager,
        LDProtoCommandEventManager,
        LDProtoNotificationEventManager,
        LDProtoOnlineEventManager
    )

}
