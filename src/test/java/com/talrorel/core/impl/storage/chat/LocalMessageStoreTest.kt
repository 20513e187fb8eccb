/*
 * Exercises the per-owner message store through the chat repository of a freshly built client,
 * with SessionManager choosing which owner's database is current. Each test writes rows straight
 * into the owner's repository through MessageStorageRegistry. It then reads them back through the
 * public calls (loadMessages, observeMessages, enterSession, markRead) or through
 * LDMessageManagerImpl and ChatWarmup. The random user id gives every test its own database, so
 * rows never leak between tests. setUp runs Utils.init before building the client and switching
 * the user. tearDown switches to no user, so the shared session state starts empty for the next
 * test.
 */
package com.talrorel.core.impl.storage.chat

import app.chat.message.text.LDTextMessage
import app.chat.message.video.ChatMessage
import app.chat.message.video.LDVideoMessage
import app.chat.paging.PageCursor
import app.compress.MediaDomainConfig
import app.db.entity.ChatMessageEntity
import app.message.storage.registry.MessageStorageRegistry
import chat.core.source.ChatRepository
import chat.core.target.ConversationTarget
import com.blankj.utilcode.util.Utils
import com.talrorel.core.common.chat.model.LDSendStatus
import com.talrorel.core.common.error.LDSdkError
import com.talrorel.core.common.error.LDSdkException
import com.talrorel.core.impl.chat.LDMessageManagerImpl
import com.talrorel.core.impl.chat.runtime.LDConversationRuntimeStore
import com.talrorel.core.impl.client.LDClientImpl
import com.talrorel.core.impl.media.LDMediaDomainConfigManager
import core.session.SessionManager
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** 按 owner 的 Room 消息库，经 ChatApi（LDClient 的主服务）与 LDMessageManagerImpl 使用。 */
@RunWith(RobolectricTestRunner::class)
class LocalMessageStoreTest {
    /** 每个测试一个新用户，即一个新库。 */
    private val user = "u-" + UUID.randomUUID()
    private val peer = ConversationTarget.Single("peer")
    private lateinit var chat: ChatRepository

    @Before
    fun setUp() {
        Utils.init(RuntimeEnvironment.getApplication())
        chat = LDClientImpl().getPrimaryService()
        SessionManager.switchUser(user)
    }

    @After
    fun tearDown() = SessionManager.switchUser(null)

    /**
     * Looks up an owner's repository directly rather than through the session, so tests can seed
     * rows without going through the send path.
     */
    private fun repo(owner: String = user) = MessageStorageRegistry.getChatRepository(owner)

    /**
     * Builds a row whose ordering fields all come from [order]: seq, orderKey, createdAt and
     * updatedAt equal it, and localTime is order * 1000, so order 8 gives localTime 8000. The
     * outgoing flag swaps sender and receiver between the user and the conversation peer.
     */
    private fun row(
        id: String,
        order: Long,
        conversation: String = "peer",
        type: Int = 0,
        outgoing: Boolean = false,
        status: Int = 0,
    ) = ChatMessageEntity(
        messageId = id, conversationId = conversation, scene = 1,
        senderId = if (outgoing) user else conversation, receiverId = if (outgoing) conversation else user,
        messageType = type, isOutgoing = outgoing, seq = order, text = "text $id", sendStatus = status,
        localTime = order * 1000, orderKey = order, createdAt = order, updatedAt = order,
    )

    private fun conversation(id: String = "peer") =
        runBlocking { MessageStorageRegistry.getDatabase(user).getConversationDao().getConversationEntity(id) }

    private fun ids(page: List<ChatMessage>) = page.map { it.clientMsgId }

    /**
     * The cast fails the test unless the result failed with an LDSdkException.
     */
    private fun failureOf(result: Result<Unit>) = (result.exceptionOrNull() as LDSdkException).failure.getSdkError()

    @Test
    fun oneStorePerOwnerFollowingTheSession() = runBlocking {
        assertEquals(user, MessageStorageRegistry.getOwner())
        // Blanks around the owner are trimmed, so the padded id yields the same bundle instance as
        // the plain one.
        val bundle = MessageStorageRegistry.getOrCreateBundle(" $user ")
        assertSame(bundle, MessageStorageRegistry.getOrCreateBundle(user))
        assertSame(bundle.conversationRepository, bundle.chatRepository.conversationRepository)
        val other = "o-" + UUID.randomUUID()
        assertNotSame(bundle, MessageStorageRegistry.getOrCreateBundle(other))

        repo().saveMessage(row("m1", 1))
        // Switching the session user moves loadMessages to the other owner's empty database.
        // Switching back shows m1 again, and no user falls back to the owner "default".
        SessionManager.switchUser(other)
        assertEquals(other, MessageStorageRegistry.getOwner())
        assertTrue(chat.loadMessages(peer, 10).messages.isEmpty())
        SessionManager.switchUser(user)
        assertEquals(listOf("m1"), ids(chat.loadMessages(peer, 10).messages))
        SessionManager.switchUser(null)
        assertEquals("default", MessageStorageRegistry.getOwner())
    }

    @Test
    fun loadMessagesPagesNewestFirst() = runBlocking {
        val empty = chat.loadMessages(peer, 3)
        assertTrue(empty.messages.isEmpty())
        assertFalse(empty.hasMore)
        assertNull(empty.nextCursor)

        // Rows are saved out of order and one belongs to another conversation, so page order must
        // come from the stored order rather than from insertion, and x9 must never appear.
        listOf(3L, 1L, 5L, 2L, 4L).forEach { repo().saveMessage(row("m$it", it)) }
        repo().saveMessage(row("x9", 9, conversation = "other"))
        // The padded target id is trimmed to match "peer". With a limit of 3 the newest three rows
        // come back, and the cursor names the last of them, m3, whose order-derived values are
        // both 3.
        val first = chat.loadMessages(ConversationTarget.Single(" peer "), 3)
        assertEquals(listOf("m5", "m4", "m3"), ids(first.messages))
        assertTrue(first.hasMore)
        assertEquals(PageCursor(3L, 3L, "m3"), first.nextCursor)

        // A limit equal to the row count returns every row with no further page, so hasMore is
        // false and the cursor is null.
        val all = chat.loadMessages(peer, 5)
        assertEquals(listOf("m5", "m4", "m3", "m2", "m1"), ids(all.messages))
        assertFalse(all.hasMore)
        assertNull(all.nextCursor)
    }

    @Test
    fun rowsMapToMessageModels() = runBlocking {
        // The media domain config is global, so it is swapped for a known video base here and
        // restored in finally for the other tests.
        val saved = LDMediaDomainConfigManager.configRef.getAndSet(MediaDomainConfig(videoBaseUrl = "https://video.test/"))
        try {
            repo().saveMessage(row("t1", 1))
            repo().saveMessage(
                row("v2", 2, type = 3, outgoing = true, status = 3).copy(
                    mediaUrl = "/v/2.mp4", thumbnailUrl = "https://img.test/2.jpg", fileSize = 42L,
                    imageWidth = 640, imageHeight = 360, duration = 7L, mentionUserIds = "[\"a\",\"b\"]",
                )
            )
            // Results are newest first, so the order-2 video row destructures before the order-1
            // text row.
            val (video, text) = chat.loadMessages(peer, 10).messages
            text as LDTextMessage
            assertEquals("text t1", text.text)
            assertEquals("text t1", text.previewText)
            // Raw status 0 reads as SUCCESS, and raw status 3 reads as FAILED.
            assertEquals(LDSendStatus.SUCCESS, text.sendStatus)
            video as LDVideoMessage
            assertEquals("[视频]", video.previewText)
            assertEquals(LDSendStatus.FAILED, video.sendStatus)
            // The relative media path is joined to the configured video base without a doubled
            // slash. The raw path and the already absolute thumbnail are kept as stored, and the
            // JSON array of mention ids becomes one mention per id.
            assertEquals("https://video.test/v/2.mp4", video.attachmentUrl)
            assertEquals("/v/2.mp4", video.attachmentRawUrl)
            assertEquals("https://img.test/2.jpg", video.attachmentThumbUrl)
            assertEquals(listOf(42L, 7L), listOf(video.attachmentSizeBytes, video.attachmentDurationSec))
            assertEquals(listOf(640, 360), listOf(video.attachmentWidth, video.attachmentHeight))
            assertEquals(listOf("a", "b"), video.mentions.map { it.userId })
        } finally {
            LDMediaDomainConfigManager.configRef.set(saved)
        }
    }

    @Test
    fun observeMessagesEmitsAgainOnEveryChange() = runBlocking {
        // An unlimited channel lets the collector send without suspending, so no emission is lost
        // while the test waits.
        val emissions = Channel<List<ChatMessage>>(Channel.UNLIMITED)
        val job = launch(Dispatchers.Default) { chat.observeMessages(peer).collect { emissions.send(it) } }
        // Drains emissions until one satisfies [check], skipping intermediate lists; five seconds
        // without a match fails the test.
        suspend fun await(check: (List<ChatMessage>) -> Boolean) = withTimeout(5_000) {
            while (!check(emissions.receive())) Unit
        }
        await { it.isEmpty() }
        repo().saveMessage(row("m1", 1, outgoing = true, status = 1))
        await { ids(it) == listOf("m1") }
        repo().saveMessage(row("m2", 2))
        await { ids(it) == listOf("m2", "m1") }
        // markRetry rewrites only m1's status; m1 is the oldest row, so it is last in the
        // newest-first list.
        repo().markRetry("m1", LDSendStatus.UPLOADING.raw)
        await { it.last().sendStatus == LDSendStatus.UPLOADING }
        job.cancel()
    }

    @Test
    fun enterSessionAndMarkReadClearUnreadAndMoveTheReadCursor() = runBlocking {
        repo().saveMessage(row("m7", 7))
        repo().saveMessage(row("m8", 8))
        // Saving m8 twice still counts once, and the outgoing o6 adds no unread, so unread is 2.
        // The last message is m8 because it has the highest order, even though o6 was saved later.
        repo().saveMessage(row("m8", 8))
        repo().saveMessage(row("o6", 6, outgoing = true, status = 2))
        assertEquals(2, conversation()!!.unreadCount)
        assertEquals("m8", conversation()!!.lastMessageClientMsgId)

        // enterSession records the conversation as current for this owner, clears unread and moves
        // the read cursor to the newest row: seq 8 and localTime 8000.
        assertTrue(chat.enterSession("peer").isSuccess)
        assertEquals("peer", synchronized(LDConversationRuntimeStore.lock) { LDConversationRuntimeStore.currentConversationByOwner[user] })
        conversation()!!.let {
            assertEquals(0, it.unreadCount)
            assertEquals(8L, it.localReadSeq)
            assertEquals(8000L, it.localReadTime)
        }

        repo().saveMessage(row("m9", 9))
        assertEquals(1, conversation()!!.unreadCount)
        // A new incoming row raises unread to 1. markRead with a padded id clears it and moves the
        // read seq to 9.
        assertTrue(chat.markRead(" peer ").isSuccess)
        assertEquals(0, conversation()!!.unreadCount)
        assertEquals(9L, conversation()!!.localReadSeq)
    }

    @Test
    fun enterSessionAndMarkReadWithBlankIdOrNoUser() = runBlocking {
        // A blank id is a successful no-op for markRead but an IllegalArgumentException for
        // enterSession, which then leaves no current conversation.
        assertTrue(chat.markRead("  ").isSuccess)
        assertTrue(chat.enterSession("  ").exceptionOrNull() is IllegalArgumentException)
        assertNull(synchronized(LDConversationRuntimeStore.lock) { LDConversationRuntimeStore.currentConversationByOwner[user] })

        SessionManager.switchUser(null)
        // With no session user, both calls fail with SDK_USER_SCOPE_NOT_READY.
        assertEquals(LDSdkError.SDK_USER_SCOPE_NOT_READY, failureOf(chat.enterSession("peer")))
        assertEquals(LDSdkError.SDK_USER_SCOPE_NOT_READY, failureOf(chat.markRead("peer")))
    }

    @Test
    fun warmupFailsStuckSendingMessages() = runBlocking {
        repo().saveMessage(row("s1", 1, outgoing = true, status = 1))
        repo().saveMessage(row("s2", 2, outgoing = true, status = 2))
        repo().saveMessage(row("r3", 3))
        // Constructing ChatWarmup runs the stuck-send pass before the checks below.
        sdk.runtime.boot.ChatWarmup()
        val stuck = repo().chatDao.getGroup("s1")!!
        // Only the outgoing row with raw status 1 is rewritten, to status 3 with the error code
        // and message. s2 with status 2 is untouched, and a second pass finds nothing and returns
        // 0.
        assertEquals(listOf(3, -7001), listOf(stuck.sendStatus, stuck.errorCode))
        assertEquals("sending interrupted", stuck.errorMessage)
        assertEquals(2, repo().chatDao.getGroup("s2")!!.sendStatus)
        assertEquals(0, repo().failStuckSending())
    }

    @Test
    fun initializeMessageSyncBringsConversationsOfTheGivenIdsUpToDate() = runBlocking {
        // Unlike saveMessage, saveGroups leaves no conversation row behind, as the null check for
        // pc below shows.
        repo().chatDao.saveGroups(
            listOf(row("a1", 1, "pa"), row("a2", 2, "pa"), row("a3", 3, "pa"), row("b1", 1, "pb"), row("c1", 1, "pc"))
        )
        // Only the listed ids count. pa is summarised from a1 and a2, so its last message is a2
        // with seq 2 even though a3 exists. pb comes from b1, pc gets no conversation, and the
        // unknown id is ignored.
        assertTrue(LDMessageManagerImpl.initializeMessageSync(listOf("a2", "b1", "a1", "missing")).isSuccess)
        conversation("pa")!!.let {
            assertEquals("a2", it.lastMessageClientMsgId)
            assertEquals(listOf(2L, 2L, 0L), listOf(it.lastMessageSeq, it.latestSeq, it.unreadCount.toLong()))
        }
        assertEquals("b1", conversation("pb")!!.lastMessageClientMsgId)
        assertNull(conversation("pc"))

        SessionManager.switchUser(null)
        // Without a session user the sync fails with SDK_USER_SCOPE_NOT_READY.
        assertEquals(LDSdkError.SDK_USER_SCOPE_NOT_READY, failureOf(LDMessageManagerImpl.initializeMessageSync(listOf("a3"))))
    }
}
