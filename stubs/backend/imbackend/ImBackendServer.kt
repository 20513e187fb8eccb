// Stand-in for the IM backend (HTTP JSON API and WebSocket long connection), which cannot be had here.
// One small server on a free localhost port, in-memory state, real work on each request; tests and the
// example start and stop it.
package imbackend

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.ByteString
import java.io.Closeable
import java.net.InetAddress
import java.util.concurrent.ConcurrentHashMap

/** A business failure: answered as {code, msg} with HTTP 200. */
class BusinessError(val code: Int, message: String) : Exception(message)

class ImBackendServer : Closeable {
    private val server = MockWebServer()
    val gson = Gson()
    val state = BackendState()

    /** HTTP routes: path (after the API prefix) -> handler returning the reply's data. */
    private val routes = ConcurrentHashMap<String, (HttpCall) -> Any?>()

    /** WebSocket frame handlers, tried in order; each returns true when it handled the frame. */
    private val frameHandlers = mutableListOf<(WsPeer, ByteString) -> Boolean>()
    private val closeHandlers = mutableListOf<(WsPeer) -> Unit>()

    /** Sockets of logged-in users. */
    val sessions = ConcurrentHashMap<String, WsPeer>()

    /** The API path prefix the SDK puts before each path (LDResolvedNetworkConfig.apiPathPrefix). */
    val apiPathPrefix = "im-customer"

    class HttpCall(val request: RecordedRequest, val body: JsonElement?, val query: Map<String, String>) {
        val token: String? get() = request.getHeader("token")
    }

    /** One WebSocket connection; userId is set once it logs in. */
    class WsPeer(val socket: WebSocket) {
        @Volatile var userId: String? = null
        fun send(bytes: ByteArray) = socket.send(ByteString.of(*bytes))
    }

    fun route(path: String, handler: (HttpCall) -> Any?) {
        routes[path.trimStart('/')] = handler
    }

    /** Raw routes: first path segment (no API prefix) -> handler answering with its own response. */
    private val rawRoutes = ConcurrentHashMap<String, (RecordedRequest) -> MockResponse>()

    fun rawRoute(segment: String, handler: (RecordedRequest) -> MockResponse) {
        rawRoutes[segment] = handler
    }

    fun onFrame(handler: (WsPeer, ByteString) -> Boolean) = synchronized(frameHandlers) { frameHandlers += handler }

    fun onClose(handler: (WsPeer) -> Unit) = synchronized(closeHandlers) { closeHandlers += handler }

    private val loginHandlers = mutableListOf<(WsPeer) -> Unit>()

    /** Runs [handler] after each successful login, once the login reply is sent. */
    fun onLogin(handler: (WsPeer) -> Unit) = synchronized(loginHandlers) { loginHandlers += handler }

    fun loggedIn(peer: WsPeer) = synchronized(loginHandlers) { loginHandlers.toList() }.forEach { it(peer) }

    fun start(): ImBackendServer {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val url = request.requestUrl ?: return MockResponse().setResponseCode(400)
                if (url.encodedPath == "/ws") return MockResponse().withWebSocketUpgrade(socketListener())
                rawRoutes[url.pathSegments.first()]?.let { return it(request) }
                val path = url.encodedPath.trimStart('/').removePrefix(apiPathPrefix.trim('/')).trimStart('/')
                val handler = routes[path] ?: return MockResponse().setResponseCode(404)
                // A multipart body is left unread for its route.
                val text = if (request.getHeader("Content-Type").orEmpty().startsWith("multipart/")) "" else request.body.readUtf8()
                val call = HttpCall(
                    request,
                    text.takeIf { it.isNotBlank() }?.let(JsonParser::parseString),
                    url.queryParameterNames.associateWith { url.queryParameter(it).orEmpty() },
                )
                val envelope = try {
                    mapOf("code" to 200, "msg" to "ok", "data" to handler(call))
                } catch (error: BusinessError) {
                    mapOf("code" to error.code, "msg" to error.message)
                }
                return MockResponse().setHeader("Content-Type", "application/json").setBody(gson.toJson(envelope))
            }
        }
        server.start(InetAddress.getByName("localhost"), 0)
        return this
    }

    private fun socketListener() = object : WebSocketListener() {
        private var peer: WsPeer? = null

        override fun onOpen(webSocket: WebSocket, response: Response) {
            peer = WsPeer(webSocket)
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            val current = peer ?: return
            synchronized(frameHandlers) { frameHandlers.toList() }.firstOrNull { it(current, bytes) }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(code, null)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = gone()

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = gone()

        private fun gone() {
            val current = peer ?: return
            current.userId?.let { sessions.remove(it, current) }
            synchronized(closeHandlers) { closeHandlers.toList() }.forEach { it(current) }
        }
    }

    /** Base URL for LDResolvedNetworkConfig.baseUrl. */
    val baseUrl: String get() = server.url("/").toString()

    /** WebSocket URL for LDResolvedNetworkConfig.wsUrl. */
    val wsUrl: String get() = "ws://${server.hostName}:${server.port}/ws"

    override fun close() = server.shutdown()
}
