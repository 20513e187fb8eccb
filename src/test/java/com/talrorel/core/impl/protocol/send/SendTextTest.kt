/*
 * Drives text sending end to end through LDClientImpl against a local ImBackendServer with
 * websocket session and chat relay routes. Each send reports UploadTask states into the shared
 * tasks list, and steps renders them as names so the exact sequence can be asserted. startAs saves
 * a session, initializes the client with short timeouts and waits until both client and server see
 * the connection. The frame hook in setUp drops chat messages while swallowChats is set, which
 * produces an unacknowledged send; tearDown waits for the shared LDWsLongConnectionManager to
 * disconnect so each test starts offline.
 */
package com.talrorel.core.impl.protocol.send

import app.chat.message.text.LDTextMessage
import app.chat.message.video.ChatMessage
import app.chat.upload.MessageContent
import app.chat.upload.UploadTask
import app.config.LDResolvedNetworkConfig
import com.altavio.solutions.model.netty.v2.protobuf.IMProtocol.IMMessage
import app.message.storage.registry.MessageStorageRegistry
import app.transfer.DomainEvent
import app.transfer.MessageSendChanged
import chat.core.listener.MessagesCallback
import chat.core.target.ConversationTarget
import com.blankj.utilcode.util.Utils
import com.talrorel.core.common.chat.model.LDSendStatus
import com.talrorel.core.common.error.LDSdkError
import com.talrorel.core.common.message.send.LDConversationScene
import com.talrorel.core.impl.client.LDClientImpl
import com.talrorel.core.impl.protocol.connection.LDWsLongConnectionManager
import com.talrorel.core.impl.session.LDSdkLocalSessionStore
import core.session.SessionManager
import f.n.a.b.k.config.ConfigStore
import imbackend.ChatPeer
import imbackend.ImBackendServer
import imbackend.registerChatRelay
import imbackend.registerWsSession
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import lib.im.sdk.api.client.RuntimeConfig
import lib.im.sdk.api.client.runtime.RuntimeEventListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sdk.api.registry.ListenerRegistry

@RunWith(RobolectricTestRunner::class)
class SendTextTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: ImBackendServer

    /** While true the stand-in swallows chat messages (no acknowledgement). */
    @Volatile private var swallowChats = false
    /**
     * Task states are delivered from SDK threads while the test thread reads them, hence a
     * copy-on-write list.
     */
    private val tasks = CopyOnWriteArrayList<UploadTask>()

    @Before
    fun setUp() {
        Utils.init(app)
        server = ImBackendServer().apply {
            // The hook returns true only for chat frames while swallowChats is set, so login and
            // other frames still pass and the connection stays up.
            onFrame { _, bytes -> swallowChats && IMMessage.parseFrom(bytes.toByteArray()).bodyCase == IMMessage.BodyCase.CHAT_MESSAGE }
        }.registerWsSession().registerChatRelay().start()
    }

    @After
    fun tearDown() {
        ConfigStore.tokenRef.set(null)
        server.close()
        // Without this wait, the next test could see the previous connection as still open.
        waitFor { !LDWsLongConnectionManager.isConnected() }
    }

    /** Saves the session the host app keeps after its login, initializes the SDK and waits for the login. */
    private fun startAs(userId: String, requestTimeout: Long = 5_000, reconnectDelay: Long = 50): LDClientImpl {
        // The session is saved before initialize, so the SDK finds a logged-in user when it
        // starts.
        runBlocking { LDSdkLocalSessionStore.save(userId, server.state.issueToken(userId)) }
        val client = LDClientImpl()
        val network = LDResolvedNetworkConfig(
            baseUrl = server.baseUrl, wsUrl = server.wsUrl, requestTimeout = requestTimeout,
            reconnectInitialDelayMs = reconnectDelay, reconnectMaxDelayMs = reconnectDelay * 4, reconnectJitterMs = 0,
        )
        check(client.initialize(app, RuntimeConfig(networkConfig = network)).isSuccess)
        // Both sides are checked because the client can report connected before the server has
        // registered the session.
        waitFor { LDWsLongConnectionManager.isConnected() && server.sessions.containsKey(userId) }
        return client
    }

    private fun LDClientImpl.sendText(to: String, text: String, senderId: String = ""): String {
        // A random client message id ties the reported tasks and stored rows back to this send; an
        // empty senderId is the default.
        val content = MessageContent.Text(UUID.randomUUID().toString(), LDConversationScene.SINGLE, senderId, to, text, emptyList(), null, null)
        getPrimaryService().resolveText(content) { tasks += it }
        return content.clientMessageId
    }

    /** Each reported state as its name (with progress for Dispatching) or failure's SDK error. */
    private fun steps() = tasks.map {
        when (it) {
            is UploadTask.Dispatching -> "Dispatching ${it.progress}"
            is UploadTask.Failed -> "Failed ${it.failure?.getSdkError()}"
            else -> it.javaClass.simpleName
        }
    }

    /**
     * The !! makes the test fail if no stored row exists for the message id.
     */
    private fun stored(userId: String, messageId: String) =
        runBlocking { MessageStorageRegistry.getChatRepository(userId).chatDao.getGroup(messageId)!! }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            // fail throws an AssertionError after ten seconds without the condition holding.
            if (System.currentTimeMillis() > deadline) fail("condition not met in time")
            Thread.sleep(10)
        }
    }

    @Test
    fun textIsSentAcknowledgedStoredAndDelivered() {
        val events = CopyOnWriteArrayList<MessageSendChanged>()
        val client = startAs("2001")
        val listener = object : RuntimeEventListener {
            override fun onDomainEvent(event: DomainEvent) { if (event is MessageSendChanged) events += event }
        }
        client.getRuntimeManager().addListener(listener)
        // The peer for user 2002 is closed when the use block ends.
        ChatPeer(server, 2002).use { peer ->
            waitFor { peer.online }
            val id = client.sendText("2002", "hello")
            waitFor { tasks.lastOrNull() is UploadTask.Success }
            // Dispatching reports progress 20 before the frame goes out and 100 after it, then
            // Success once the server acknowledges.
            assertEquals(listOf("Queued", "Dispatching 20", "Dispatching 100", "Success"), steps())
            assertEquals(id, tasks.last().clientMessageId)
            // The runtime listener receives one MessageSendChanged for each of the four task
            // states.
            waitFor { events.size == 4 }
            client.getRuntimeManager().removeListener(listener)
            assertEquals(listOf("Queued", "Dispatching", "Dispatching", "Success"), events.map { it.state })

            // The server assigns the message id; the peer receives the same id, text and
            // conversation id.
            val relayed = server.state.chats.messages.single { it.clientMessageId == id }
            val delivered = peer.received.poll(5, TimeUnit.SECONDS)!!
            assertEquals(listOf("hello", "d:2001:2002", relayed.messageId), listOf(delivered.content, delivered.conversationId, delivered.messageId))
            // The local store returns the sent message as outgoing, with both the client and
            // server ids and a SUCCESS status.
            val page = runBlocking { client.getPrimaryService().loadMessages(ConversationTarget.Single("2002"), 20) }
            val sent = page.messages.single() as LDTextMessage
            assertEquals(listOf<Any?>(id, relayed.messageId, "hello", LDSendStatus.SUCCESS, true), listOf(sent.clientMsgId, sent.serverMsgId, sent.text, sent.sendStatus, sent.isOutgoing))
        }
    }

    @Test
    fun noReadyUserOrWrongSenderFailsAtOnce() {
        // With no current user the send fails at once, with no connection involved.
        SessionManager.switchUser(null)
        val client = LDClientImpl()
        val first = client.sendText("2002", "no user")
        SessionManager.switchUser("2003")
        // A sender id that differs from the current user 2003 is rejected immediately with
        // INVALID_SENDER_ID.
        client.sendText("2002", "not me", senderId = "9999")
        assertEquals(listOf("Failed SDK_USER_SCOPE_NOT_READY", "Failed INVALID_SENDER_ID"), steps())
        // Immediate failures get a task id made from "immediate-failed-" plus the client message
        // id.
        assertEquals("immediate-failed-$first", tasks.first().taskId)
    }

    @Test
    fun contentThatIsNotTextFailsWithItsOwnId() {
        // Image content handed to resolveText fails with MESSAGE_SEND_FAILED, and both its task id
        // and client message id derive from "img-1".
        val image = MessageContent.Image(
            "img-1", LDConversationScene.SINGLE, "", "2002", "file:///a.png", null, null, null, null, null, null, false, null, null,
        )
        val taskId = LDClientImpl().getPrimaryService().resolveText(image) { tasks += it }
        assertEquals("immediate-failed-img-1", taskId)
        assertEquals(listOf("Failed MESSAGE_SEND_FAILED"), steps())
        assertEquals(taskId to "img-1", tasks.single().let { it.taskId to it.clientMessageId })
    }

    @Test
    fun connectionDownFailsThenRetrySucceeds() {
        val client = startAs("2004", reconnectDelay = 300)
        val token = ConfigStore.getToken()
        // Clearing the token keeps the connection down until the test restores it.
        ConfigStore.tokenRef.set(null)
        server.sessions.getValue("2004").socket.close(1001, "down")
        waitFor { !LDWsLongConnectionManager.isConnected() }
        // A send while disconnected gets as far as Dispatching 20 and then fails with
        // CONNECTION_UNAVAILABLE.
        val id = client.sendText("2002", "later")
        waitFor { tasks.lastOrNull() is UploadTask.Failed }
        assertEquals(listOf("Queued", "Dispatching 20", "Failed CONNECTION_UNAVAILABLE"), steps())
        // The retry runs once the connection is back.
        ConfigStore.tokenRef.set(token)
        LDWsLongConnectionManager.connect()
        waitFor { tasks.lastOrNull() is UploadTask.Success }
        // After reconnecting, the stored row reads SUCCESS and the server holds exactly one copy,
        // so the retry did not duplicate the message.
        assertEquals(LDSendStatus.SUCCESS.raw, stored("2004", id).sendStatus)
        assertEquals(1, server.state.chats.messages.count { it.clientMessageId == id })
    }

    @Test
    fun unacknowledgedOrRejectedSendFails() {
        // A 300 ms request timeout makes the missing acknowledgement fail quickly.
        val client = startAs("2005", requestTimeout = 300)
        swallowChats = true
        val id = client.sendText("2002", "lost")
        waitFor { tasks.lastOrNull() is UploadTask.Failed }
        assertEquals(listOf("Queued", "Dispatching 20", "Dispatching 100", "Failed SEND_TIMEOUT"), steps())
        // The stored row keeps the FAILED status together with the SEND_TIMEOUT error code.
        assertEquals(listOf(LDSendStatus.FAILED.raw, LDSdkError.SEND_TIMEOUT.code), stored("2005", id).let { listOf(it.sendStatus, it.errorCode) })
        swallowChats = false
        // Clearing the list ensures the next assertion sees only the second send's states.
        tasks.clear()
        // The stand-in rejects a message without receiver.
        client.sendText("", "nobody")
        waitFor { tasks.lastOrNull() is UploadTask.Failed }
        assertEquals("Failed MESSAGE_SEND_FAILED", steps().last())
    }

    @Test
    fun registeredCallbacksGetMessagesForTheUser() {
        val first = CopyOnWriteArrayList<ChatMessage>()
        val second = CopyOnWriteArrayList<ChatMessage>()
        // Two callbacks are registered to check that every registered listener gets each message.
        val callbacks = listOf(MessagesCallback { first += it }, MessagesCallback { second += it })
        ChatPeer(server, 2007).use { peer ->
            waitFor { peer.online }
            // Sent while the user is offline: delivered at the user's next login.
            peer.send(2006, "while offline")
            // The server holds the message in the undelivered queue for 2006 until that user logs
            // in.
            waitFor { server.state.chats.undelivered["2006"]?.size == 1 }
            // Registration goes into the shared ListenerRegistry.instance, so the later client
            // still delivers to these callbacks, and cleanup removes them from there.
            callbacks.forEach(LDClientImpl().getPrimaryService()::registerListener)
            startAs("2006")
            peer.send(2006, "online")
            // Only the second list is polled, but both lists are asserted afterwards to hold both
            // messages in order.
            waitFor { second.size == 2 }
        }
        callbacks.forEach(ListenerRegistry.instance.listeners::remove)
        for (received in listOf(first, second)) {
            assertEquals(listOf("while offline", "online"), received.map { (it as LDTextMessage).text })
            // The conversation id on received messages is the sending peer's id.
            assertEquals(listOf("2007", "2007"), received.map { it.conversationId })
        }
    }
}
