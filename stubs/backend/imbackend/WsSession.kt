// Stand-in for the IM backend's long connection session (see ImBackendServer): login checks the token the backend
// issued for the user, heartbeats are answered, logout answers and closes the socket.
package imbackend

import com.altavio.solutions.model.netty.v2.protobuf.IMProtocol.IMMessage
import imsdk.protocol.model.netty.message.body.common.Header
import imsdk.protocol.model.netty.message.body.common.session.LoginRequest
import imsdk.protocol.model.netty.message.body.common.session.LoginResponse
import imsdk.protocol.model.netty.message.body.common.session.LogoutResponse
import java.util.UUID

/** One IMMessage frame with a fresh header (message id, time). */
fun frame(body: IMMessage.Builder.() -> Unit): ByteArray = IMMessage.newBuilder()
    .setHeader(Header.newBuilder().setMessageId(UUID.randomUUID().toString()).setTimestamp(System.currentTimeMillis()).build())
    .apply(body).build().toByteArray()

/** Registers the session frames (login, heartbeat, logout) on this server; returns it. */
fun ImBackendServer.registerWsSession(): ImBackendServer {
    onFrame { peer, bytes ->
        val message = runCatching { IMMessage.parseFrom(bytes.toByteArray()) }.getOrNull() ?: return@onFrame false
        when (message.bodyCase) {
            IMMessage.BodyCase.LOGIN_REQUEST -> login(peer, message.loginRequest)
            IMMessage.BodyCase.HEARTBEAT -> peer.send(frame { setHeartbeat(message.heartbeat) })
            IMMessage.BodyCase.LOGOUT_REQUEST -> {
                peer.send(frame { setLogoutResponse(LogoutResponse.newBuilder().setReason("logout").build()) })
                peer.socket.close(1000, "logout")
            }
            else -> return@onFrame false
        }
        true
    }
    return this
}

private fun ImBackendServer.login(peer: ImBackendServer.WsPeer, request: LoginRequest) {
    val userId = request.userId.toString()
    if (state.userIdFor(request.token) != userId) {
        peer.send(frame { setLoginResponse(LoginResponse.newBuilder().setCode(401).setMessage("invalid token").build()) })
        peer.socket.close(1008, "invalid token")
        return
    }
    peer.userId = userId
    // Pushes to this peer wait on it until the login hooks have sent what was kept for the user.
    synchronized(peer) {
        sessions[userId] = peer
        val reply = LoginResponse.newBuilder().setSuccess(true).setCode(200).setMessage("ok").setUserId(request.userId)
        state.users[userId]?.let { reply.setUserName(it.name) }
        peer.send(frame { setLoginResponse(reply.build()) })
        loggedIn(peer)
    }
}
