/*
 * Checks that frames pushed by ImBackendServer over the SDK's websocket end up as rows in the
 * signed-in user's message database and as calls to listeners. Each test starts a server with
 * session, relay and push handlers and logs the SDK in through start(). It then drives traffic
 * with ChatPeer devices acting as other users, and with server helpers for commands, receipts and
 * friend notifications. A MessagesCallback and a ChatMessageListener flatten what they hear into
 * lists. Delivery runs on other threads, so every check polls with waitFor. Teardown removes both
 * listeners, closes devices and server, and waits until the connection is down.
 */
package com.talrorel.core.impl.chat.runtime

import app.chat.message.text.LDTextMessage
import app.chat.message.video.ChatMessage
import app.config.LDResolvedNetworkConfig
import app.message.storage.registry.MessageStorageRegistry
import chat.core.listener.ChatMessageListener
import chat.core.listener.ChatSeqState
import chat.core.listener.MessagesCallback
import client.chat.core.sdk.session.pending.PendingEventStore
import com.altavio.solutions.model.netty.v2.protobuf.notification.Notification.NotificationType
import com.blankj.utilcode.util.Utils
import com.talrorel.core.common.chat.listener.LDMessageChangeReason
import com.talrorel.core.common.chat.model.LDSendStatus
import com.talrorel.core.impl.connection.LDConnectionState
import com.talrorel.core.impl.chat.listener.LDChatEventCenter
import com.talrorel.core.impl.client.LDClientImpl
import com.talrorel.core.impl.contact.LDContactEventCenter
import com.talrorel.core.impl.protocol.connection.LDWsLongConnectionManager
import com.talrorel.core.impl.session.LDSdkLocalSessionStore
import core.session.SessionManager
import f.n.a.b.k.config.ConfigStore
import f.n.a.b.online.LDOnlineScope
import f.n.a.b.online.OnlineStatusStore
import imbackend.ChatPeer
import imbackend.ImBackendServer
import imbackend.frame
import imbackend.recordCommand
import imbackend.recordFriendNotification
import imbackend.registerChatRelay
import imbackend.registerPushes
import imbackend.registerWsSession
import imbackend.reportReceipt
import imsdk.protocol.model.netty.message.body.common.chat.ChatCommand
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.random.Random
import kotlinx.coroutines.runBlocking
import lib.im.sdk.api.client.RuntimeConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** 站内替身推送的帧经 EventManagers 中的管理器写入当前用户的库，并告知监听者。 */
@RunWith(RobolectricTestRunner::class)
class InboundEventsTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: ImBackendServer
    /**
     * Stored rows are looked up by this id, so a fresh random id per test keeps rows written by
     * other tests in the same process out of view.
     */
    private val me = Random.nextLong(1_000_000, 9_000_000)
    /**
     * The one-to-one conversation with the peer is stored under peerId, while commands address it
     * as d:me:peer.
     */
    private val peer = me + 1
    private val meId = me.toString()
    private val peerId = peer.toString()
    private val devices = mutableListOf<ChatPeer>()

    /**
     * Copy-on-write lists, since callbacks append from SDK threads while the test thread reads.
     */
    private val received = CopyOnWriteArrayList<ChatMessage>()
    private val callback = MessagesCallback { received += it }
    private val chatEvents = CopyOnWriteArrayList<String>()
    private val chatListener = object : ChatMessageListener {
        override fun onMessageChanged(conversationId: String, messageId: String, reason: LDMessageChangeReason) {
            chatEvents += "$conversationId changed $messageId $reason"
        }
        override fun onSendStatusChanged(conversationId: String, messageId: String, status: LDSendStatus) = Unit
        override fun onMessagesRecalled(conversationId: String, messageIds: List<String>) = Unit
        override fun onReadStateChanged(conversationId: String, seqState: ChatSeqState) { chatEvents += "$conversationId $seqState" }
        override fun onMessagesRemoved(conversationId: String, messageIds: List<String>) { chatEvents += "$conversationId removed $messageIds" }
        override fun onConversationUpdated(conversationId: String, reason: String) { chatEvents += "$conversationId $reason" }
    }

    @Before
    fun setUp() {
        Utils.init(app)
        server = ImBackendServer().registerWsSession().registerChatRelay().registerPushes().start()
        LDClientImpl().getPrimaryService().registerListener(callback)
        LDChatEventCenter.addListener(chatListener)
    }

    @After
    fun tearDown() {
        sdk.api.registry.ListenerRegistry.instance.listeners.remove(callback)
        LDChatEventCenter.removeListener(chatListener)
        devices.forEach { it.close() }
        // Without a token the SDK cannot log in again after the server closes, so the wait below
        // ends with the connection down.
        ConfigStore.tokenRef.set(null)
        server.close()
        waitFor { !LDWsLongConnectionManager.isConnected() }
    }

    /** Saves the session the host keeps after its login, initializes the SDK and waits for its login. */
    private fun start() {
        // issueToken makes the server accept this token for meId; the session is saved before
        // initialize so the SDK finds it and logs in.
        runBlocking { LDSdkLocalSessionStore.save(meId, server.state.issueToken(meId)) }
        val network = LDResolvedNetworkConfig(baseUrl = server.baseUrl, wsUrl = server.wsUrl, reconnectInitialDelayMs = 50, reconnectJitterMs = 0)
        assertTrue(LDClientImpl().initialize(app, RuntimeConfig(networkConfig = network)).isSuccess)
        waitFor { server.sessions[meId] != null }
    }

    /**
     * Each device is kept for closing in tearDown, and returned only once it is online.
     */
    private fun device(userId: Long) = ChatPeer(server, userId).also { devices += it; waitFor { it.online } }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!condition()) {
            if (System.currentTimeMillis() > deadline) fail("condition not met in time")
            Thread.sleep(10)
        }
    }

    private val bundle get() = MessageStorageRegistry.getOrCreateBundle(meId)
    /**
     * Returns null when no row has this client message id, which tests use to see a message not
     * yet stored or already deleted.
     */
    private fun message(id: String) = runBlocking { bundle.chatRepository.chatDao.findGroup(id) }
    private fun conversation() = runBlocking { MessageStorageRegistry.getDatabase(meId).getConversationDao().getConversationEntity(peerId) }
    private fun lastServerMessage() = synchronized(server.state.chats) { server.state.chats.messages.last() }
    private fun command(type: Int, messageId: String = "", content: String = "") = ChatCommand.newBuilder().setCommandType(type)
        .setConversationId("d:$me:$peer").setMessageId(messageId).setContent(content).setEnabled(true).build()

    @Test
    fun chatMessageIsStoredThenListenersAreTold() {
        start()
        device(peer).send(me, "hello")
        waitFor { received.size == 1 }
        val text = received.single() as LDTextMessage
        assertEquals("hello", text.text)
        assertEquals(peerId, text.conversationId)
        assertFalse(text.isOutgoing)
        val stored = message(text.clientMsgId)!!
        assertEquals(lastServerMessage().messageId, stored.serverMsgId)
        // The first message of a new conversation gets seq 1, and an incoming one counts as
        // unread.
        assertEquals(1L, stored.seq)
        assertEquals(1, conversation()!!.unreadCount)
        // The listener also hears that messages were received in the peer's conversation.
        waitFor { "$peerId messagesReceived" in chatEvents }
    }

    @Test
    fun historyOnLoginIsStoredOnceAndCountsOnlyIncomingAsUnread() {
        // Sent from this user's other device while the SDK is offline, then one message to the offline user.
        device(me).apply { send(peer, "from my other device") }
        waitFor { server.state.chats.messages.size == 1 }
        // Closing it leaves the user with no session, so the peer's next message is held as
        // undelivered.
        devices.removeAt(0).close()
        waitFor { server.sessions[meId] == null }
        device(peer).send(me, "while offline")
        waitFor { server.state.chats.undelivered[meId]?.size == 1 }

        // The relay delivers the missed message, the history holds both: each is stored and told once.
        start()
        // The undelivered message comes through the relay and also sits in the history beside the
        // outgoing one; exactly two callbacks show neither was handled twice.
        waitFor { received.size == 2 }
        val (incoming, outgoing) = received.map { it as LDTextMessage }.partition { !it.isOutgoing }
        assertEquals("while offline", incoming.single().text)
        assertEquals("from my other device", outgoing.single().text)
        assertEquals(LDSendStatus.SUCCESS.raw, message(outgoing.single().clientMsgId)!!.sendStatus)
        // Only the incoming message counts as unread; the outgoing one is stored as sent.
        assertEquals(1, conversation()!!.unreadCount)
    }

    @Test
    fun messagesWaitUntilTheSessionIsActive() {
        start()
        val sender = device(peer)
        // With no active user, the inbound managers hold events instead of writing them.
        SessionManager.switchUser(null)
        sender.send(me, "wait")
        waitFor { server.state.chats.messages.size == 1 }
        // A command pushed after the message is kept by the command manager: the message was handed on before it.
        server.recordCommand(meId, command(type = 0))
        waitFor { synchronized(PendingEventStore) { PendingEventStore.pendingEvents[meId]?.size == 1 } }
        val localId = lastServerMessage().clientMessageId
        assertNull(message(localId))
        assertTrue(received.isEmpty())

        SessionManager.switchUser(meId)
        waitFor { received.size == 1 && message(localId) != null }
        assertEquals("wait", (received.single() as LDTextMessage).text)
    }

    @Test
    fun readAndDeliveryStatesMoveTheCursorsAndReachTheListener() {
        start()
        device(peer).send(me, "r1")
        waitFor { conversation()?.unreadCount == 1 }

        // Read on this user's other device: the local cursor moves and nothing is unread.
        server.reportReceipt(me, peer, seq = 1, read = true)
        waitFor { conversation()!!.localReadSeq == 1L }
        assertEquals(0, conversation()!!.unreadCount)
        // The peer reads and receives this user's messages.
        server.reportReceipt(peer, me, seq = 1, read = true)
        waitFor { conversation()!!.remoteReadSeq == 1L }
        server.reportReceipt(peer, me, seq = 1, read = false)
        waitFor { conversation()!!.remoteDeliverySeq == 1L }
        // The listener gets two read events and then one delivery event, in that order.
        waitFor { chatEvents.count { it.startsWith(peerId) && "State" in it } == 3 }
        assertEquals(
            listOf("ReadState(maxSeq=1)", "ReadState(maxSeq=1)", "DeliveryState(maxSeq=1)"),
            chatEvents.filter { "State" in it }.map { it.substringAfter(' ') },
        )
    }

    @Test
    fun receiptsThatMoveNoStoredCursorAreNotTold() {
        start()
        device(peer).apply { send(me, "a"); send(me, "b") }
        waitFor { conversation()?.unreadCount == 2 }
        server.reportReceipt(me, peer, seq = 2, read = true)
        // A stale read receipt, and one for a conversation this user doesn't have.
        server.reportReceipt(me, peer, seq = 1, read = true)
        server.reportReceipt(me, peer + 1, seq = 5, read = true)
        server.reportReceipt(peer, me, seq = 1, read = false)
        // The delivery receipt is sent last, so once its event is seen the earlier receipts have
        // been handled.
        waitFor { chatEvents.any { "DeliveryState" in it } }
        assertEquals(listOf("$peerId ReadState(maxSeq=2)", "$peerId DeliveryState(maxSeq=1)"), chatEvents.filter { "State" in it })
        assertEquals(2L, conversation()!!.localReadSeq)
    }

    @Test
    fun commandsAreAppliedToTheStore() {
        start()
        device(peer).send(me, "draft")
        waitFor { received.size == 1 }
        val serverId = lastServerMessage().messageId
        val localId = received.single().clientMsgId

        // The test expects command type 12 with a server id to replace that message's text, type
        // 13 to set archivedAt, and type 8 to delete the row.
        server.recordCommand(meId, command(type = 12, messageId = serverId, content = "edited"))
        waitFor { message(localId)?.text == "edited" }
        server.recordCommand(meId, command(type = 13))
        waitFor { conversation()!!.archivedAt > 0L }
        server.recordCommand(meId, command(type = 8, messageId = serverId))
        // The deleted message was the last one, and none is left.
        waitFor { message(localId) == null && conversation()!!.lastMessageClientMsgId == "" }
    }

    @Test
    fun onlyDeleteAndModifyThatChangedAMessageReachTheListener() {
        start()
        device(peer).send(me, "draft")
        waitFor { received.size == 1 }
        val serverId = lastServerMessage().messageId
        val localId = received.single().clientMsgId
        // Commands naming an unknown server id change nothing, so they must not reach the
        // listener.
        server.recordCommand(meId, command(type = 12, messageId = "unknown", content = "x"))
        server.recordCommand(meId, command(type = 8, messageId = "unknown"))
        server.recordCommand(meId, command(type = 12, messageId = serverId, content = "edited"))
        server.recordCommand(meId, command(type = 8, messageId = serverId))
        // The real delete is sent last, so its event marks the end of the sequence.
        waitFor { chatEvents.any { " removed " in it } }
        assertEquals(
            listOf("$peerId changed $localId MODIFIED", "$peerId removed [$localId]"),
            chatEvents.filter { " changed " in it || " removed " in it },
        )
    }

    @Test
    fun commandsWaitForTheSessionAndRealtimeOnesFollowTheHistory() {
        start()
        device(peer).send(me, "v1")
        waitFor { received.size == 1 }
        val serverId = lastServerMessage().messageId
        val token = ConfigStore.getToken()

        // Offline with an inactive session: a command recorded now comes back as history at the next login.
        SessionManager.switchUser(null)
        ConfigStore.tokenRef.set(null)
        server.sessions.getValue(meId).socket.close(1001, "gone")
        waitFor { server.sessions[meId] == null && LDWsLongConnectionManager.connectionState.value == LDConnectionState.FAILED }
        // Recorded while no socket is open, this command can only reach the SDK in the history
        // sent at the next login.
        server.recordCommand(meId, command(type = 12, messageId = serverId, content = "history"))
        ConfigStore.tokenRef.set(token)
        LDWsLongConnectionManager.connect()
        waitFor { server.sessions[meId] != null }
        // Sent after login, this one comes as a realtime push; both are held while the session is
        // inactive.
        server.recordCommand(meId, command(type = 12, messageId = serverId, content = "realtime"))
        waitFor { synchronized(PendingEventStore) { PendingEventStore.pendingEvents[meId]?.size == 2 } }
        assertEquals("v1", message(received.single().clientMsgId)!!.text)

        SessionManager.switchUser(meId)
        // Replayed in order, the realtime edit lands last and its text wins.
        waitFor { message(received.single().clientMsgId)!!.text == "realtime" }
    }

    @Test
    fun friendNotificationsAreStoredWithTheirUnreadState() {
        // Recorded before login, so it arrives with the login history.
        val missed = server.recordFriendNotification(NotificationType.FRIEND_APPLY, peerId, meId)
        start()
        val dao = MessageStorageRegistry.getDatabase(meId).getNotificationDao()
        waitFor { runBlocking { dao.getMessageRecord(missed.requestId.toString()) } != null }

        // An UNKNOWN notification is recorded between the two, and the count below finds only the
        // other two.
        server.recordFriendNotification(NotificationType.UNKNOWN, peerId, meId)
        val accepted = server.recordFriendNotification(NotificationType.FRIEND_ACCEPT, peerId, meId)
        waitFor { runBlocking { dao.getMessageRecord(accepted.requestId.toString()) } != null }
        val row = runBlocking { dao.getMessageRecord(accepted.requestId.toString()) }!!
        assertEquals(NotificationType.FRIEND_ACCEPT.number, row.notificationType)
        assertEquals(peerId, row.operatorId)
        assertEquals(meId, row.userId)
        assertEquals(2L, runBlocking { dao.countMessagesByIds(listOf(0, 1, 2, 3, 4)) })
        val unread = runBlocking { MessageStorageRegistry.getDatabase(meId).getNotificationUnreadStateDao().getMemberRecord("friend") }!!
        assertEquals(2, unread.unreadCount)
        // The unread state for friend notifications counts both and keeps the seq of the newest.
        assertEquals(accepted.seq, unread.maxSeq)
    }

    @Test
    fun aPushAfterTheLoginHistoryWinsOverIt() {
        // Forty pending requests make the login history long enough that a push right after login
        // can race it.
        val kept = (1..40).map { server.recordFriendNotification(NotificationType.FRIEND_APPLY, peerId, meId) }
        start()
        // The last request is answered right after the login: its new state is pushed behind the history.
        val answered = kept.last().toBuilder().setStatus(1).setUpdatedAt(kept.last().updatedAt + 1).build()
        // Sent straight on the server's socket under its lock, bypassing the server's recorded
        // notifications.
        server.sessions.getValue(meId).let { synchronized(it) { it.send(frame { setNotification(answered) }) } }
        val dao = MessageStorageRegistry.getDatabase(meId).getNotificationDao()
        val row = { runBlocking { dao.getMessageRecord(answered.requestId.toString()) } }
        // Waiting for the new updatedAt, then finding all 40 rows and status 1, shows the history
        // was stored first and did not overwrite the push.
        waitFor { row()?.serverUpdatedAt == answered.updatedAt }
        // The whole history was stored before it.
        assertEquals(40L, runBlocking { dao.countMessagesByIds(listOf(0, 1, 2, 3, 4)) })
        assertEquals(1L, row()!!.status)
    }

    @Test
    fun presenceOfAFriendUpdatesTheStoreAndReachesTheListener() {
        // The peer must be a named friend for its presence to land in the FRIEND scope with a user
        // name.
        server.state.addUser(peerId, "Peer")
        server.state.befriend(meId, peerId)
        val seen = CopyOnWriteArrayList<Set<String>>()
        val listener = LDContactEventCenter.OnlineStatusListener { seen += it }
        LDContactEventCenter.addOnlineStatusListener(listener)
        try {
            start()
            val friend = device(peer)
            waitFor { peerId in OnlineStatusStore.snapshot(LDOnlineScope.FRIEND) && seen.any { peerId in it } }
            val status = OnlineStatusStore.onlineStatus.value.values.single { it.userId == peerId }
            assertEquals("Peer", status.userName)
            friend.close()
            // Closing the peer's device removes it from the store and from the latest set the
            // listener got.
            waitFor { peerId !in OnlineStatusStore.snapshot(LDOnlineScope.FRIEND) && peerId !in seen.last() }
        } finally {
            LDContactEventCenter.removeOnlineStatusListener(listener)
        }
    }
}
