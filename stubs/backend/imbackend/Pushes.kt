// Stand-in for the IM backend's pushes over the long connection (see ImBackendServer): read and delivery receipts a
// user's device reports, presence when a friend connects or leaves, the friend notifications and conversation
// commands the backend records, and at each login the history: the user's messages, and the commands and
// notifications recorded while the user was offline.
package imbackend

import com.altavio.solutions.model.netty.v2.protobuf.notification.Notification.NotificationType
import imsdk.protocol.model.netty.message.body.common.chat.ChatCommand
import imsdk.protocol.model.netty.message.body.common.chat.DeliveryState
import imsdk.protocol.model.netty.message.body.common.chat.HistoryCommands
import imsdk.protocol.model.netty.message.body.common.chat.HistoryMessages
import imsdk.protocol.model.netty.message.body.common.chat.ReadState
import imsdk.protocol.model.netty.message.body.common.notification.HistoryNotifications
import imsdk.protocol.model.netty.message.body.common.notification.Notification
import imsdk.protocol.model.netty.message.body.common.status.UserOnlineStatus
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicLong

/** Commands and notifications waiting for their user's next login; the last notification number issued. */
class PushStore {
    val notificationSeq = AtomicLong()
    val missedCommands = ConcurrentHashMap<String, ConcurrentLinkedQueue<ChatCommand>>()
    val missedNotifications = ConcurrentHashMap<String, ConcurrentLinkedQueue<Notification>>()
}

/** Registers presence and login history on this server; returns it. */
fun ImBackendServer.registerPushes(): ImBackendServer {
    onLogin { peer ->
        val userId = peer.userId ?: return@onLogin
        presenceChanged(userId)
        sendHistory(peer, userId)
    }
    onClose { peer -> peer.userId?.let { presenceChanged(it) } }
    return this
}

/** The server's id of the direct conversation of two users: "d:<smaller id>:<larger id>". */
private fun directConversationId(a: Long, b: Long) = "d:${minOf(a, b)}:${maxOf(a, b)}"

/** Tells every online friend of [userId] whether the user is online now (offline when hidden). */
private fun ImBackendServer.presenceChanged(userId: String) {
    val id = userId.toLongOrNull() ?: return
    val user = state.users[userId]
    val visible = user?.showOnlineStatus ?: true
    val status = UserOnlineStatus.newBuilder().setUserId(id).setUserName(user?.name.orEmpty()).setVisible(visible)
        .setOnline(visible && sessions.containsKey(userId)).setSceneType("FRIEND")
    user?.lastSeenAt?.takeIf { visible }?.let { status.setLastSeenAt(it) }
    val bytes = frame { setUserOnlineStatus(status.build()) }
    state.friendships[userId].orEmpty().keys.forEach { sessions[it]?.send(bytes) }
}

private fun ImBackendServer.sendHistory(peer: ImBackendServer.WsPeer, userId: String) {
    val id = userId.toLongOrNull() ?: return
    val messages = synchronized(state.chats) { state.chats.messages.filter { it.senderId == id || it.receiverId == id } }
    if (messages.isNotEmpty()) {
        peer.send(frame { setHistoryMessages(HistoryMessages.newBuilder().apply { messages.forEach { addMessage(it) } }.build()) })
    }
    state.pushes.missedCommands.remove(userId)?.let { commands ->
        peer.send(frame { setHistoryCommands(HistoryCommands.newBuilder().apply { commands.forEach { addCommand(it) } }.build()) })
    }
    state.pushes.missedNotifications.remove(userId)?.let { notifications ->
        peer.send(frame {
            setHistoryNotifications(HistoryNotifications.newBuilder().apply { notifications.forEach { addNotification(it) } }.build())
        })
    }
}

/**
 * [userId]'s device reports it has read (or, with [read] false, received) the messages of its conversation with
 * [peerId] up to [seq]: a read state goes to both users (the reader's other device too), a delivery state to the peer.
 */
fun ImBackendServer.reportReceipt(userId: Long, peerId: Long, seq: Long, read: Boolean) {
    val conversationId = directConversationId(userId, peerId)
    val now = System.currentTimeMillis()
    if (read) {
        val bytes = frame {
            setReadState(ReadState.newBuilder().setConversationId(conversationId).setReaderId(userId).setSeq(seq).setTimestamp(now).build())
        }
        listOf(peerId, userId).forEach { sessions[it.toString()]?.send(bytes) }
    } else {
        sessions[peerId.toString()]?.send(frame {
            setDeliveryState(DeliveryState.newBuilder().setConversationId(conversationId).setSeq(seq).setTimestamp(now).build())
        })
    }
}

/** Records [command] for [userId] now and pushes it, or keeps it for the user's next login. */
fun ImBackendServer.recordCommand(userId: String, command: ChatCommand) {
    val stamped = command.toBuilder().setTimestamp(System.currentTimeMillis()).build()
    sessions[userId]?.let { synchronized(it) { it.send(frame { setChatCommand(stamped) }) } }
        ?: state.pushes.missedCommands.getOrPut(userId) { ConcurrentLinkedQueue() }.add(stamped)
}

/**
 * Records a friend notification of [type] from [operatorId] to [userId] under the next request number and pushes it,
 * or keeps it for the user's next login; returns it.
 */
fun ImBackendServer.recordFriendNotification(type: NotificationType, operatorId: String, userId: String): Notification {
    val seq = state.pushes.notificationSeq.incrementAndGet()
    val now = System.currentTimeMillis()
    val notification = Notification.newBuilder().setNotificationType(type).setSeq(seq).setRequestId(seq)
        .setUserId(userId.toLong()).setUserName(state.users[userId]?.name.orEmpty())
        .setOperatorId(operatorId.toLong()).setOperatorName(state.users[operatorId]?.name.orEmpty())
        .setCreatedAt(now).setUpdatedAt(now).build()
    sessions[userId]?.let { synchronized(it) { it.send(frame { setNotification(notification) }) } }
        ?: state.pushes.missedNotifications.getOrPut(userId) { ConcurrentLinkedQueue() }.add(notification)
    return notification
}
