/*
 * Exercises LDClientImpl against an ImBackendServer: initialization and its failure path,
 * restoring a saved session, and login as the right user. It also covers switching users,
 * reconnecting after a drop or silent heartbeats, routing pushed frames to pending stores, and
 * sending through the shared transport. A RuntimeEventListener records connection, session,
 * network and domain events into thread-safe lists that tests poll with waitFor. Teardown removes
 * the listener, clears the token and closes the server. It then waits for the SDK to report the
 * connection down, so the next test starts disconnected.
 */
package com.talrorel.core.impl.client

import android.content.Context
import android.content.ContextWrapper
import app.config.LDResolvedNetworkConfig
import app.transfer.DomainEvent
import app.transfer.TotalUnreadChanged
import com.altavio.solutions.model.netty.v2.protobuf.IMProtocol.IMMessage
import com.blankj.utilcode.util.Utils
import com.talrorel.core.common.error.LDSdkError
import com.talrorel.core.common.error.LDSdkException
import com.talrorel.core.common.sdk.runtime.LDConnectionState
import com.talrorel.core.common.session.LDSessionStatus
import com.talrorel.core.impl.contact.LDContactManagerImpl
import com.talrorel.core.impl.event.LDDomainEventBus
import com.talrorel.core.impl.event.LDInternalDomainEventSource
import com.talrorel.core.impl.protocol.connection.LDWsLongConnectionManager
import com.talrorel.core.impl.session.LDSdkAuthState
import com.talrorel.core.impl.session.LDSdkLocalSessionStore
import com.talrorel.core.impl.session.LDSdkSessionCoordinator
import conn.transport.TransportHolder
import f.n.a.b.k.config.ConfigStore
import imbackend.ImBackendServer
import imbackend.frame
import imbackend.registerWsSession
import imsdk.protocol.model.netty.message.body.common.chat.ChatCommand
import imsdk.protocol.model.netty.message.body.common.chat.ChatMessage
import imsdk.protocol.model.netty.message.body.common.notification.Notification
import com.altavio.solutions.model.netty.v2.protobuf.notification.Notification.NotificationType
import client.chat.core.sdk.session.pending.PendingEventStore
import com.talrorel.core.impl.protocol.model.LDProtocolEventType
import core.session.SessionManager
import f.n.a.b.friend.sync.SyncRegistry
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import lib.im.sdk.api.client.RuntimeConfig
import lib.im.sdk.api.client.runtime.RuntimeEventListener
import lib.im.sdk.api.session.SessionState
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sdk.api.ChatApi
import sdk.lifecycle.state.LifecycleManager
import sdk.lifecycle.state.NetworkRuntimeSnapshot
import sdk.lifecycle.state.ServiceRegistry

@RunWith(RobolectricTestRunner::class)
class SdkClientTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: ImBackendServer

    /** While true the stand-in swallows every frame. */
    @Volatile private var silent = false
    /**
     * Each list records one kind of runtime event, appended from SDK threads and polled by the
     * test thread.
     */
    private val states = CopyOnWriteArrayList<LDConnectionState>()
    private val sessions = CopyOnWriteArrayList<SessionState>()
    private val network = CopyOnWriteArrayList<Boolean>()
    private val domainEvents = CopyOnWriteArrayList<DomainEvent>()
    private val listener = object : RuntimeEventListener {
        override fun onConnectionStateChanged(state: LDConnectionState) { states += state }
        override fun onSessionStateChanged(state: SessionState) { sessions += state }
        override fun onNetworkAvailableChanged(available: Boolean) { network += available }
        override fun onDomainEvent(event: DomainEvent) { domainEvents += event }
    }

    @Before
    fun setUp() {
        Utils.init(app)
        // The onFrame hook is installed before the session handler and reads silent on every
        // frame.
        server = ImBackendServer().apply { onFrame { _, _ -> silent } }.registerWsSession().start()
    }

    @After
    fun tearDown() {
        LDRuntimeManagerImpl.removeListener(listener)
        // Without a token the reconnect after the server goes away stops at FAILED.
        ConfigStore.tokenRef.set(null)
        server.close()
        waitFor { !LDWsLongConnectionManager.isConnected() }
    }

    /**
     * A 300 ms heartbeat lets a silent server be noticed well within waitFor's 5 seconds;
     * reconnects wait 50 to 200 ms with no jitter.
     */
    private fun config() = RuntimeConfig(
        networkConfig = LDResolvedNetworkConfig(
            baseUrl = server.baseUrl, wsUrl = server.wsUrl,
            heartbeatIntervalMs = 300, reconnectInitialDelayMs = 50, reconnectMaxDelayMs = 200, reconnectJitterMs = 0,
        ),
    )

    /** Saves the session the host app keeps after its own login, then initializes a client with a listener. */
    private fun startAs(userId: String, token: String): LDClientImpl {
        // Saved before initialize, so the new client restores this user and logs in with the
        // token.
        runBlocking { LDSdkLocalSessionStore.save(userId, token) }
        val client = LDClientImpl()
        // Added before initialize so the first CONNECTING is recorded.
        client.getRuntimeManager().addListener(listener)
        assertTrue(client.initialize(app, config()).isSuccess)
        return client
    }

    /**
     * Equality on status and user id lets waitFor compare with the last reported state.
     */
    private fun online(userId: String) = SessionState(LDSessionStatus.ONLINE, userId)

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!condition()) {
            if (System.currentTimeMillis() > deadline) fail("condition not met in time")
            Thread.sleep(10)
        }
    }

    @Test
    fun initializeAndAccessors() {
        val client = LDClientImpl()
        assertFalse(client.isInitialized())
        assertTrue(client.initialize(app, config()).isSuccess)
        assertTrue(client.isInitialized())
        // initialize puts the given network config into ConfigStore.
        assertEquals(server.wsUrl, ConfigStore.getConfig().wsUrl)
        // A repeated call succeeds without running init again.
        assertTrue(client.initialize(app, config()).isSuccess)
        assertEquals("2.2.1", client.getVersion())
        assertTrue(client.getPrimaryService() is ChatApi)
        // The contact and runtime managers are objects, so every client hands out the same
        // instances.
        assertSame(LDContactManagerImpl, client.getContactManager())
        assertSame(LDRuntimeManagerImpl, client.getRuntimeManager())
    }

    @Test
    fun nonApplicationContextFailsAndResets() {
        val client = LDClientImpl()
        // A context whose application context is itself rather than an Application makes
        // initialize fail.
        val plain = object : ContextWrapper(app.baseContext) {
            override fun getApplicationContext(): Context = this
        }
        val error = client.initialize(plain, config()).exceptionOrNull() as LDSdkException
        assertEquals(LDSdkError.SDK_INITIALIZE_FAILED, error.failure.getSdkError())
        assertFalse(client.isInitialized())
        // The failed call leaves no service container behind.
        assertEquals(null, ServiceRegistry.services.get())
        // The accessors rebuild the container, and a later call with the application succeeds.
        assertTrue(client.getPrimaryService() is ChatApi)
        // After the failure, the same client can still be initialized with the application.
        assertTrue(client.initialize(app, config()).isSuccess)
        assertTrue(client.isInitialized())
    }

    @Test
    fun restoredSessionConnectsLogsInAndReportsRuntimeEvents() {
        startAs("1001", server.state.issueToken("1001"))
        waitFor { states.lastOrNull() == LDConnectionState.CONNECTED && sessions.lastOrNull() == online("1001") }
        // The connection reports CONNECTING and then CONNECTED; earlier entries are not compared.
        assertEquals(listOf(LDConnectionState.CONNECTING, LDConnectionState.CONNECTED), states.takeLast(2))
        assertTrue(server.sessions.containsKey("1001"))
        // The stand-in answers a heartbeat probe.
        runBlocking { assertTrue(LDWsLongConnectionManager.probeHeartbeat(1_000)) }

        // Network availability set on LifecycleManager is forwarded to the listener.
        LifecycleManager.setNetworkState(NetworkRuntimeSnapshot(available = false))
        waitFor { network.lastOrNull() == false }
        LifecycleManager.setNetworkState(NetworkRuntimeSnapshot(available = true))
        waitFor { network.lastOrNull() == true }
        // An event published on the domain bus reaches listeners through the runtime manager.
        val event = TotalUnreadChanged("1001", LDDomainEventBus.nextEventId(), 1L, LDInternalDomainEventSource.RUNTIME_TASK, 3)
        LDDomainEventBus.publish(event)
        waitFor { event in domainEvents }
        assertTrue(LDWsLongConnectionManager.isConnected())
    }

    @Test
    fun anotherUsersSessionLogsInAgainAsThatUser() {
        startAs("1008", server.state.issueToken("1008"))
        waitFor { sessions.lastOrNull() == online("1008") && server.sessions["1008"] != null }
        // Watched as it is set: the new user never stands beside the old user's ONLINE.
        val paired = CopyOnWriteArrayList<LDSdkAuthState>()
        // Unconfined runs the collector inline on each new user id, so the auth state it reads is
        // the one current at the moment the id becomes 1009.
        val watch = CoroutineScope(Dispatchers.Unconfined).launch {
            LDSdkSessionCoordinator.userId().collect { if (it == "1009") paired += LDSdkSessionCoordinator.authState.value }
        }
        startAs("1009", server.state.issueToken("1009"))
        // The second startAs replaces the first user: the server drops the 1008 session and the
        // SDK logs in as 1009.
        waitFor { sessions.lastOrNull() == online("1009") && server.sessions["1008"] == null }
        watch.cancel()
        assertEquals(listOf("1009"), server.sessions.keys.toList())
        assertEquals("1009", SessionManager.getCurrentUserId())
        // When 1009 appears, the auth state is LOCAL_READY, never the ONLINE left from 1008.
        assertEquals(listOf(LDSdkAuthState.LOCAL_READY), paired)
    }

    @Test
    fun tokenIssuedForAnotherUserFailsLogin() {
        // A token issued for 1003 presented as 1002 is rejected: the connection fails, the session
        // stays LOCAL_READY for 1002, and the server keeps no session.
        startAs("1002", server.state.issueToken("1003"))
        waitFor { states.lastOrNull() == LDConnectionState.FAILED }
        waitFor { sessions.lastOrNull() == SessionState(LDSessionStatus.LOCAL_READY, "1002") }
        assertTrue(server.sessions.isEmpty())
    }

    @Test
    fun droppedOrSilentConnectionReconnects() {
        startAs("1004", server.state.issueToken("1004"))
        waitFor { LDWsLongConnectionManager.isConnected() && server.sessions["1004"] != null }
        // Keeps the first session object so the reconnect can be told apart by identity.
        val first = server.sessions.getValue("1004")
        states.clear()
        // 1001 is the WebSocket going-away close code; the SDK answers the drop by reconnecting.
        first.socket.close(1001, "going away")
        waitFor { server.sessions["1004"].let { it != null && it !== first } && states.lastOrNull() == LDConnectionState.CONNECTED }
        // A CONNECTED of the first login may still arrive after the clear.
        assertEquals(listOf(LDConnectionState.RECONNECTING, LDConnectionState.CONNECTED), states.dropWhile { it != LDConnectionState.RECONNECTING })
        waitFor { sessions.lastOrNull() == online("1004") }
        assertNotSame(first, server.sessions["1004"])
        // A server that stops answering heartbeats is taken for dropped too.
        silent = true
        waitFor { states.lastOrNull() == LDConnectionState.RECONNECTING }
    }

    @Test
    fun pushedFramesReachTheEventManagers() {
        startAs("1006", server.state.issueToken("1006"))
        waitFor { LDWsLongConnectionManager.isConnected() && server.sessions["1006"] != null }
        // While the session is inactive, the command and notification managers keep what they accept.
        SessionManager.switchUser(null)
        // A chat command for conversation d:1006:1007 and a FRIEND_APPLY notification from user
        // 1007.
        val command = frame { setChatCommand(ChatCommand.newBuilder().setConversationId("d:1006:1007").build()) }
        val notification = frame {
            setNotification(Notification.newBuilder().setNotificationType(NotificationType.FRIEND_APPLY).setUserId(1007).build())
        }
        server.sessions.getValue("1006").apply { send(command); send(notification) }
        waitFor {
            synchronized(PendingEventStore) { PendingEventStore.pendingEvents["1006"]?.size == 1 } &&
                synchronized(SyncRegistry) { SyncRegistry.pendingEvents["1006"]?.size == 1 }
        }
        // Each store holds exactly one event for 1006; removing it reads it out and leaves the
        // stores empty for later tests.
        val commandEvent = synchronized(PendingEventStore) { PendingEventStore.pendingEvents.remove("1006")!!.single() }
        val notificationEvent = synchronized(SyncRegistry) { SyncRegistry.pendingEvents.remove("1006")!!.single() }
        assertEquals(LDProtocolEventType.COMMAND, commandEvent.type)
        // The command event carries the whole frame's bytes, while the notification event is
        // matched by the frame header's message id.
        assertArrayEquals(command, commandEvent.payload)
        assertEquals(LDProtocolEventType.NOTIFICATION, notificationEvent.type)
        assertEquals(IMMessage.parseFrom(notification).header.messageId, notificationEvent.messageId)
    }

    @Test
    fun connTransportSendsWhileConnectedAndFailsWhenDown() = runBlocking {
        val received = CopyOnWriteArrayList<ByteArray>()
        // Collects the bytes of every frame the server gets from this client.
        server.onFrame { _, bytes -> received.add(bytes.toByteArray()) }
        startAs("1005", server.state.issueToken("1005"))
        waitFor { LDWsLongConnectionManager.isConnected() }
        val bytes = frame { setChatMessage(ChatMessage.newBuilder().setContent("hi").setSenderId(1005).build()) }
        val progress = mutableListOf<Int>()
        // transport.send calls the lambda with progress percentages as it goes.
        TransportHolder.transport.send(bytes) { progress += it }
        // A successful send reports progress 20 and then 100.
        assertEquals(listOf(20, 100), progress)
        waitFor { received.isNotEmpty() }
        assertArrayEquals(bytes, received.single())
        assertEquals("hi", IMMessage.parseFrom(received.single()).chatMessage.content)

        // The token is cleared first, so closing the server leaves the connection down rather than
        // reconnecting.
        ConfigStore.tokenRef.set(null)
        server.close()
        waitFor { !LDWsLongConnectionManager.isConnected() }
        progress.clear()
        try {
            TransportHolder.transport.send(bytes) { progress += it }
            fail("send while disconnected")
        } catch (e: LDSdkException) {
            assertEquals(LDSdkError.CONNECTION_UNAVAILABLE, e.failure.getSdkError())
        }
        // Progress 20 is still reported before the send fails for lack of a connection.
        assertEquals(listOf(20), progress)
    }
}
