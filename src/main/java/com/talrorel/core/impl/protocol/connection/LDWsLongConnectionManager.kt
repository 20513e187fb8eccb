/*
 * Keeps one OkHttp WebSocket to the IM server, logs in when it opens, and publishes the connection
 * state as a StateFlow. open tears down any previous socket and its jobs, then builds a new socket
 * whose listener routes every callback into login, onFrame or dropped. Each of those ignores
 * callbacks from a socket that is no longer current. A successful login response moves the state
 * to CONNECTED and starts a heartbeat loop, while a drop schedules a delayed reconnect with
 * exponential backoff. Every decoded frame is also pushed into an unbounded channel, exposed
 * through incomingFrames to the ProtocolClient built on this object.
 */
package com.talrorel.core.impl.protocol.connection

import app.client.AuthResult
import app.client.ProtocolClient
import com.altavio.solutions.model.netty.v2.protobuf.IMProtocol.IMMessage
import com.talrorel.core.impl.connection.LDConnectionState
import com.talrorel.core.impl.network.LDSdkNetworkApiImpl
import com.talrorel.core.impl.protocol.model.LDProtoBodyKind
import com.talrorel.core.impl.protocol.send.LDMessageSendManager
import com.talrorel.core.impl.session.LDSdkAuthState
import com.talrorel.core.impl.session.LDSdkSessionCoordinator
import f.n.a.b.k.config.ConfigStore
import imsdk.protocol.model.netty.message.body.common.session.LoginRequest
import imsdk.protocol.model.netty.message.body.common.session.LoginResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import lib.im.sdk.core.diagnostics.logging.SdkLogger
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import okio.ByteString.Companion.toByteString
import protocol.connection.config.FrameSource
import sdk.helper.protocol.decodeEnvelope
import kotlin.math.pow
import kotlin.random.Random

/**
 * WebSocket 长连接管理：连接、登录、心跳、重连与发送。
 * 地址、心跳间隔与重连退避取自当前网络配置（ConfigStore），登录用会话 token；登录成功后才算 CONNECTED。
 * 收到的每一帧经 ProtocolClient 转成协议事件交给各事件管理器。
 */
internal object LDWsLongConnectionManager : FrameSource {
    private const val TAG = "WsLongConnection"

    /**
     * Written only inside the synchronized methods open, onLogin and dropped, so observers see the
     * transitions in the order those methods run.
     */
    private val state = MutableStateFlow(LDConnectionState.IDLE)

    val connectionState: StateFlow<LDConnectionState> = state.asStateFlow()

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Unlimited capacity means trySend in onFrame never fails for lack of room and never blocks
     * the OkHttp reader thread.
     */
    private val frames = Channel<ByteArray>(Channel.UNLIMITED)
    private val protocolClient by lazy { ProtocolClient(this).also { it.start() } }

    /** 已收到的心跳应答数。 */
    private val heartbeatAcks = MutableStateFlow(0L)

    /**
     * socket is read without the lock in sendBytes and compared by identity in every listener
     * callback, hence volatile; null means there is no usable connection.
     */
    @Volatile
    private var socket: WebSocket? = null
    /** 当前连接登录所用的 token。 */
    @Volatile
    private var socketToken: String? = null
    /**
     * These three are touched only inside synchronized methods.
     */
    private var heartbeatJob: Job? = null
    private var reconnectJob: Job? = null
    private var attempts = 0

    override fun incomingFrames(): Flow<ByteArray> = frames.receiveAsFlow()

    fun isConnected(): Boolean = state.value == LDConnectionState.CONNECTED

    /**
     * 已用当前 token 连接或正在连接时什么也不做；token 换了（换了用户）时关闭旧连接，重新连接并登录。
     */
    fun connect() {
        // Example: CONNECTING with the same token returns early; CONNECTED with a different token
        // falls through, and open replaces the old socket.
        val active = state.value == LDConnectionState.CONNECTING || isConnected()
        if (active && socketToken == ConfigStore.getToken()) return
        open(LDConnectionState.CONNECTING)
    }

    /**
     * 关闭当前连接并重新连接；force 为 false 且已连接时什么也不做。
     */
    fun reconnect(force: Boolean, reason: String) {
        // With force false this acts only when not CONNECTED, which is how the delayed job from
        // dropped reopens the connection.
        if (!force && isConnected()) return
        SdkLogger.info(TAG, "reconnect reason=$reason")
        open(LDConnectionState.RECONNECTING)
    }

    fun sendBytes(bytes: ByteArray): Boolean {
        // Only a logged-in socket sends; while CONNECTING a socket exists but this returns false.
        // The result is OkHttp's enqueue result, not proof of delivery.
        val current = socket?.takeIf { isConnected() } ?: return false
        return current.send(bytes.toByteString())
    }

    /**
     * 发一次心跳，timeoutMs 内收到应答时返回 true。
     */
    suspend fun probeHeartbeat(timeoutMs: Long): Boolean {
        // The count is taken before sending, so only acks counted after this point satisfy the
        // wait; first suspends until the counter exceeds the snapshot.
        val acks = heartbeatAcks.value
        val heartbeat = IMMessage.newBuilder().setHeartbeat(System.currentTimeMillis()).build()
        if (!sendBytes(heartbeat.toByteArray())) return false
        // withTimeoutOrNull yields null when no ack arrives within timeoutMs.
        return withTimeoutOrNull(timeoutMs) { heartbeatAcks.first { it > acks } } != null
    }

    @Synchronized
    private fun open(connectingState: LDConnectionState) {
        // Cancelling both jobs first stops a pending reconnect or a running heartbeat from acting
        // on the socket being replaced.
        reconnectJob?.cancel()
        heartbeatJob?.cancel()
        // The field is cleared before cancel, so the old socket's onFailure or onClosing fails the
        // identity check and cannot start another reconnect.
        socket?.also { socket = null }?.cancel()
        // Touching the lazy client here makes sure it is created and started before the new socket
        // can deliver a frame.
        protocolClient
        val url = ConfigStore.getConfig().wsUrl?.takeIf { it.isNotBlank() }
        val token = ConfigStore.getToken()?.takeIf { it.isNotBlank() }
        // A missing or blank url or token ends in FAILED, and no reconnect is scheduled.
        if (url == null || token == null) {
            SdkLogger.warn(TAG, "connect skipped: wsUrl or token missing")
            state.value = LDConnectionState.FAILED
            return
        }
        state.value = connectingState
        // Remembered so that connect can tell whether a later call uses a different token.
        socketToken = token
        // Callbacks run on OkHttp threads, and each one passes its own webSocket so the handlers
        // can discard stale sockets.
        socket = LDSdkNetworkApiImpl.client.newWebSocket(Request.Builder().url(url).build(), object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) = login(webSocket, token)

            override fun onMessage(webSocket: WebSocket, bytes: ByteString) = onFrame(webSocket, bytes.toByteArray())

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                dropped(webSocket, "closed $code $reason")
                // dropped runs first; close then answers the server's close frame with the same
                // code.
                webSocket.close(code, null)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) =
                dropped(webSocket, t.toString())
        })
    }

    @Synchronized
    private fun login(webSocket: WebSocket, token: String) {
        // A socket that was replaced before its onOpen fired gets no login.
        if (webSocket !== socket) return
        LDSdkSessionCoordinator.setAuthState(LDSdkAuthState.AUTHENTICATING)
        val request = LoginRequest.newBuilder()
            .setUserId(LDSdkSessionCoordinator.currentUserId()?.toLongOrNull() ?: 0L)
            .setToken(token)
            .setPlatform(ConfigStore.getConfig().platform)
            .setDeviceId(ConfigStore.deviceId)
            .build()
        // The reply comes back through onMessage, onFrame and onLogin.
        webSocket.send(IMMessage.newBuilder().setLoginRequest(request).build().toByteArray().toByteString())
    }

    private fun onFrame(webSocket: WebSocket, frame: ByteArray) {
        if (webSocket !== socket) return
        // Frames that fail to decode are discarded and not forwarded to the channel.
        val envelope = frame.decodeEnvelope() ?: return
        when (envelope.bodyKind) {
            LDProtoBodyKind.LOGIN_RESPONSE -> onLogin(webSocket, envelope.message.loginResponse.toAuthResult())
            // Each HEARTBEAT frame bumps the counter that probeHeartbeat waits on.
            LDProtoBodyKind.HEARTBEAT -> heartbeatAcks.update { it + 1 }
            LDProtoBodyKind.MESSAGE_ACK -> LDMessageSendManager.onAck(envelope.message.messageAck)
            else -> Unit
        }
        // Every decoded frame, including login replies and heartbeats, is forwarded as well.
        frames.trySend(frame)
    }

    /**
     * A userId of 0 or less becomes null.
     */
    private fun LoginResponse.toAuthResult() = AuthResult(
        success = success,
        code = code,
        message = message,
        userId = userId.takeIf { it > 0L }?.toString(),
        userName = userName,
        avatar = avatar,
    )

    /**
     * 登录成功：ONLINE、CONNECTED 并开始心跳；失败：关闭连接，FAILED，不重连。
     */
    @Synchronized
    private fun onLogin(webSocket: WebSocket, result: AuthResult) {
        if (webSocket !== socket) return
        SdkLogger.info(TAG, "login $result")
        if (!result.success) {
            // Clearing socket before close makes this socket's close callbacks stale, so a failed
            // login does not reconnect.
            socket = null
            webSocket.close(1000, "login failed")
            LDSdkSessionCoordinator.setAuthState(LDSdkAuthState.LOCAL_READY)
            state.value = LDConnectionState.FAILED
            return
        }
        // Resetting attempts makes the next drop start again from the initial delay.
        attempts = 0
        LDSdkSessionCoordinator.setAuthState(LDSdkAuthState.ONLINE)
        state.value = LDConnectionState.CONNECTED
        // interval is read once per login and serves as both the pause between probes and the
        // probe timeout; open or dropped cancels this job.
        heartbeatJob = scope.launch {
            val interval = ConfigStore.getConfig().heartbeatIntervalMs
            while (true) {
                delay(interval)
                // 无应答视为断线，走 onFailure 的重连。
                if (!probeHeartbeat(interval)) return@launch webSocket.cancel()
            }
        }
    }

    /**
     * 连接断开：回到 LOCAL_READY，按配置的退避（初始延迟 × 倍数^次数，封顶，加随机抖动）重连。
     */
    @Synchronized
    private fun dropped(webSocket: WebSocket, reason: String) {
        if (webSocket !== socket) return
        // Clearing the field first means sendBytes fails at once and later callbacks from this
        // socket are ignored.
        socket = null
        heartbeatJob?.cancel()
        SdkLogger.warn(TAG, "connection dropped: $reason")
        LDSdkSessionCoordinator.setAuthState(LDSdkAuthState.LOCAL_READY)
        state.value = LDConnectionState.RECONNECTING
        val config = ConfigStore.getConfig()
        // attempts++ uses the old value, so the first drop waits initialDelay × multiplier^0.
        // Example: initial 1000 ms and multiplier 2 give 4000 ms on the third drop (attempts 2);
        // this is capped at the max delay, then 0 to jitter ms (inclusive) is added.
        // reconnectJitterMs must not be negative, because nextLong needs a positive bound.
        val backoff = (config.reconnectInitialDelayMs * config.reconnectMultiplier.pow(attempts++)).toLong()
            .coerceAtMost(config.reconnectMaxDelayMs) + Random.nextLong(config.reconnectJitterMs + 1)
        reconnectJob = scope.launch {
            delay(backoff)
            // force is false, so nothing happens if a connection was made meanwhile; open also
            // cancels this job when connect runs first.
            reconnect(false, reason)
        }
    }
}
