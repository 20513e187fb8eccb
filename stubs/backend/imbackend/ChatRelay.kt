// Stand-in for the IM backend's chat relay (see ImBackendServer): stores each chat message a logged-in user sends,
// acknowledges it with the server's message id, and delivers it to the receiver when online, else at the receiver's
// next login. ChatPeer is a second user's device on the stand-in for tests and the example.
package imbackend

import com.altavio.solutions.model.netty.v2.protobuf.IMProtocol.IMMessage
import imsdk.protocol.model.netty.message.body.common.chat.ChatMessage
import imsdk.protocol.model.netty.message.body.common.chat.MessageAck
import imsdk.protocol.model.netty.message.body.common.session.LoginRequest
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import okio.ByteString.Companion.toByteString
import java.io.Closeable
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.LinkedBlockingQueue

/** Stored chat messages, in arrival order, and those still waiting for their receiver's login. */
class ChatStore {
    val messages = mutableListOf<ChatMessage>()
    val undelivered = ConcurrentHashMap<String, ConcurrentLinkedQueue<ChatMessage>>()
}

/** Registers the chat relay on this server; returns it. */
fun ImBackendServer.registerChatRelay(): ImBackendServer {
    onFrame { peer, bytes ->
        val senderId = peer.userId ?: return@onFrame false
        val message = runCatching { IMMessage.parseFrom(bytes.toByteArray()) }.getOrNull() ?: return@onFrame false
        if (message.bodyCase != IMMessage.BodyCase.CHAT_MESSAGE) return@onFrame false
        relay(peer, senderId.toLong(), message.chatMessage)
        true
    }
    onLogin { peer -> state.chats.undelivered.remove(peer.userId)?.forEach { peer.send(frame { setChatMessage(it) }) } }
    return this
}

private fun ImBackendServer.relay(peer: ImBackendServer.WsPeer, senderId: Long, sent: ChatMessage) {
    val ack = MessageAck.newBuilder().setClientMessageId(sent.clientMessageId)
    if (sent.receiverId <= 0L) {
        peer.send(frame { setMessageAck(ack.setCode(400).setMessage("receiver missing").build()) })
        return
    }
    // The server's id of a direct conversation: "d:<smaller user id>:<larger user id>".
    val conversationId = "d:${minOf(senderId, sent.receiverId)}:${maxOf(senderId, sent.receiverId)}"
    val stored = synchronized(state.chats) {
        sent.toBuilder()
            .setMessageId(UUID.randomUUID().toString())
            .setConversationId(conversationId)
            .setSenderId(senderId)
            .setTimestamp(System.currentTimeMillis())
            .setSeq(state.chats.messages.count { it.conversationId == conversationId } + 1L)
            .build().also { state.chats.messages += it }
    }
    ack.setMessageId(stored.messageId).setConversationId(conversationId).setTimestamp(stored.timestamp).setSeq(stored.seq)
    peer.send(frame { setMessageAck(ack.setCode(200).setMessage("ok").build()) })
    val receiverId = sent.receiverId.toString()
    sessions[receiverId]?.send(frame { setChatMessage(stored) })
        ?: state.chats.undelivered.getOrPut(receiverId) { ConcurrentLinkedQueue() }.add(stored)
}

/** A second user's device: logs in with a token the stand-in issues, keeps the chat messages it receives. */
class ChatPeer(private val server: ImBackendServer, val userId: Long) : Closeable {
    val received = LinkedBlockingQueue<ChatMessage>()

    private val socket: WebSocket = OkHttpClient().newWebSocket(
        Request.Builder().url(server.wsUrl).build(),
        object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                val message = IMMessage.parseFrom(bytes.toByteArray())
                if (message.bodyCase == IMMessage.BodyCase.CHAT_MESSAGE) received += message.chatMessage
            }
        },
    ).also { socket ->
        val login = LoginRequest.newBuilder().setUserId(userId).setToken(server.state.issueToken(userId.toString()))
        socket.send(IMMessage.newBuilder().setLoginRequest(login.build()).build().toByteArray().toByteString())
    }

    /** Sends [text] to [receiverId] as this user. */
    fun send(receiverId: Long, text: String) {
        val message = ChatMessage.newBuilder().setClientMessageId(UUID.randomUUID().toString())
            .setSenderId(userId).setReceiverId(receiverId).setContent(text).build()
        socket.send(IMMessage.newBuilder().setChatMessage(message).build().toByteArray().toByteString())
    }

    /** True once the stand-in has this device's login. */
    val online: Boolean get() = server.sessions.containsKey(userId.toString())

    override fun close() {
        socket.close(1000, null)
    }
}
