/*
 * Checks the one-time migration of a user's legacy SQLite database and DataStore preferences into
 * the per-owner Room database. Each test builds the legacy file itself from the column lists in
 * tables and fills it through the row and home helpers. It then starts
 * LDLegacyDataMigrator.onSessionReady directly, through session activation or through full client
 * setup, and reads back conversations, profiles and friend relations. Progress is kept per user in
 * LDLegacyMigrationState, so each test uses its own user id. Steps done in one run are skipped in
 * the next, failures add up until the migrator gives up, and onSessionReady returns no job once
 * nothing is left to do.
 */
package com.talrorel.core.impl.storage.message.migration

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import app.data.legacy.rows.accountPrefsFile
import app.db.entity.ChatMessageEntity
import app.db.entity.LDConversationEntity
import app.db.entity.LDUserProfileEntity
import app.config.LDResolvedNetworkConfig
import app.message.storage.registry.MessageStorageRegistry
import com.blankj.utilcode.util.Utils
import com.talrorel.core.impl.client.LDClientImpl
import com.talrorel.core.impl.protocol.connection.LDWsLongConnectionManager
import com.talrorel.core.impl.session.LDSdkLocalSessionStore
import com.talrorel.core.impl.session.LDSdkSessionCoordinator
import com.talrorel.core.impl.storage.message.migration.LDLegacyMigrationState.Status
import com.talrorel.core.impl.storage.message.migration.LDLegacyMigrationState.Step
import f.n.a.b.k.config.ConfigStore
import imbackend.ChatPeer
import imbackend.ImBackendServer
import imbackend.registerChatRelay
import imbackend.registerPushes
import imbackend.registerWsSession
import kotlin.random.Random
import kotlinx.coroutines.runBlocking
import lib.im.sdk.api.client.RuntimeConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** 旧库（由测试按 Legacy*Row 的列建表）迁入新库。 */
@RunWith(RobolectricTestRunner::class)
class LDLegacyDataMigratorTest {

    @Before
    fun setUp() {
        Utils.init(RuntimeEnvironment.getApplication())
    }

    /** 旧库的表，列即 Legacy*Row 的字段。 */
    private val tables = mapOf(
        "home_list" to "CREATE TABLE home_list (id TEXT NOT NULL, userId TEXT, name TEXT, avatarUrl TEXT, " +
            "latestMessage TEXT, messageTime INTEGER, unreadCount INTEGER, isTop INTEGER, isRemind INTEGER, " +
            "type INTEGER, seq INTEGER, isHidden INTEGER, isArchived INTEGER, updateTime INTEGER)",
        "friend" to "CREATE TABLE friend (userId TEXT, friendId TEXT, name TEXT, avatarUrl TEXT, remark TEXT, " +
            "isBlacklisted INTEGER, status INTEGER, createTime INTEGER, updateTime INTEGER)",
        "user" to "CREATE TABLE user (id TEXT NOT NULL, name TEXT, imgURL TEXT, userPhone TEXT, signature TEXT, " +
            "createTime INTEGER)",
    )

    /** 在该用户的旧库文件中建 [names] 表并写入行。 */
    private fun legacy(userId: String, names: Collection<String> = tables.keys, fill: SQLiteDatabase.() -> Unit = {}) {
        // The file goes where the migrator looks for it, so its parent directory is created first.
        // Reopening an existing file, as the resume test does, adds tables to the same database.
        val file = LDLegacyMmSdkDatabase.fileFor(userId)
        file.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            names.forEach { db.execSQL(tables.getValue(it)) }
            db.fill()
        }
    }

    /**
     * Maps each value to a column: null stays NULL, Booleans become 1 or 0, and any other
     * non-String must be a Number and is stored as a Long. insertOrThrow makes a wrong column fail
     * the test at once.
     */
    private fun SQLiteDatabase.row(table: String, vararg values: Pair<String, Any?>) {
        val cv = ContentValues()
        values.forEach { (k, v) ->
            when (v) {
                null -> cv.putNull(k)
                is String -> cv.put(k, v)
                is Boolean -> cv.put(k, if (v) 1 else 0)
                else -> cv.put(k, (v as Number).toLong())
            }
        }
        insertOrThrow(table, null, cv)
    }

    /**
     * Writes one home_list row owned by [owner] with isRemind false and no updateTime; messageTime
     * defaults to 1000.
     */
    private fun SQLiteDatabase.home(
        id: String, owner: String?, seq: Long, unread: Int, time: Long = 1_000L, type: Int = 0,
        top: Boolean = false, hidden: Boolean = false, archived: Boolean = false, name: String? = null,
    ) = row(
        "home_list", "id" to id, "userId" to owner, "name" to name, "messageTime" to time, "unreadCount" to unread,
        "isTop" to top, "isRemind" to false, "type" to type, "seq" to seq, "isHidden" to hidden,
        "isArchived" to archived, "updateTime" to null,
    )

    /** 旧 DataStore 文件：一条 string 条目（Preferences map<string, Value>，Value.string 为字段 5）。 */
    private fun dataStore(userId: String, key: String, value: String) {
        // Encodes a length-delimited protobuf field: the tag byte is the field number shifted left
        // by three with wire type 2. The length is a single byte, which is a valid varint only for
        // bodies up to 127 bytes, so keys and values here must stay short.
        fun ld(field: Int, body: ByteArray) = byteArrayOf(((field shl 3) or 2).toByte(), body.size.toByte()) + body
        val value5 = ld(5, value.toByteArray())
        val entry = ld(1, key.toByteArray()) + ld(2, value5)
        // The Preferences message wraps the entry as field 1; the entry holds the key as field 1
        // and the Value as field 2.
        accountPrefsFile(userId)!!.apply { parentFile!!.mkdirs() }.writeBytes(ld(1, entry))
    }

    /**
     * Blocks until the migration job ends; the !! fails the test if onSessionReady starts no job.
     */
    private fun run(userId: String) = runBlocking { LDLegacyDataMigrator.onSessionReady(userId)!!.join() }

    private fun db(userId: String) = MessageStorageRegistry.getDatabase(userId)

    private fun conv(userId: String, id: String): LDConversationEntity? =
        runBlocking { db(userId).getConversationDao().getConversationEntity(id) }

    private fun profile(userId: String, id: String): LDUserProfileEntity? =
        runBlocking { db(userId).getUserProfileDao().getTagRecord(id) }

    /**
     * Reads the failure counter the migrator keeps for this user, defaulting to 0.
     */
    private fun failures(userId: String) =
        LDLegacyMigrationState.getPreferences()!!.getInt(LDLegacyMigrationState.userKey(userId, "failures"), 0)

    @Test
    fun sessionReadyMigratesLegacyDatabase() {
        legacy("g1-user") {
            row("user", "id" to "g1-user", "name" to "Me", "imgURL" to "", "userPhone" to "123", "signature" to " ",
                "createTime" to 7L)
            row("user", "id" to "f1", "name" to "Friend", "imgURL" to "http://a/f1.png", "createTime" to 5L)
            row("friend", "userId" to "g1-user", "friendId" to "f1", "name" to "Old", "isBlacklisted" to false,
                "status" to 0)
            home("f1", "g1-user", seq = 4, unread = 1, name = "Friend")
        }

        // The status check right after relies on activate returning only once the migration has
        // finished.
        runBlocking { LDSdkSessionCoordinator.activate("g1-user") }

        assertEquals(Status.COMPLETED, LDLegacyMigrationState.getStatus("g1-user"))
        // An empty avatar and a blank signature are stored as null, and createTime becomes
        // serverUpdatedAt.
        val self = profile("g1-user", "g1-user")!!
        assertEquals("Me", self.nickname)
        assertNull(self.avatar)
        assertNull(self.signature)
        assertEquals("123", self.phone)
        assertEquals(7L, self.serverUpdatedAt)
        // The user table's name wins over the friend row's name "Old" when both describe f1.
        assertEquals("Friend", profile("g1-user", "f1")!!.nickname)
        val c = conv("g1-user", "f1")!!
        assertEquals(4L, c.latestSeq)
        assertEquals(1, c.unreadCount)
        // The new database holds no messages here, so the read cursor is seq minus unread: 4 - 1 =
        // 3.
        assertEquals(3L, c.localReadSeq)
    }

    @Test
    fun migrationEndsBeforeTheLoginSoWaitingTextsLandOnMigratedRows() {
        // A random numeric id keeps this test's legacy database, token and server state apart from
        // every other run.
        val me = Random.nextLong(1_000_000, 9_000_000)
        val peer = me + 1
        legacy(me.toString()) {
            home(peer.toString(), me.toString(), seq = 0, unread = 0)
            (1..300).forEach { home("x$it", me.toString(), seq = 1, unread = 0) }
        }
        val server = ImBackendServer().registerWsSession().registerChatRelay().registerPushes().start()
        try {
            ChatPeer(server, peer).use { device ->
                waitFor { device.online }
                // The peer sends two texts while the user is offline, so the server holds both
                // undelivered until the user's client connects.
                device.send(me, "t1")
                device.send(me, "t2")
                waitFor { server.state.chats.undelivered[me.toString()]?.size == 2 }
            }
            // A token issued by the test server gives initialize a stored session for this user to
            // resume.
            runBlocking { LDSdkLocalSessionStore.save(me.toString(), server.state.issueToken(me.toString())) }
            val network = LDResolvedNetworkConfig(baseUrl = server.baseUrl, wsUrl = server.wsUrl)
            // Initialisation must finish the migration before it returns, so the status is already
            // COMPLETED. The two queued texts then land on the migrated row, turning seq 0 and
            // unread 0 into latestSeq 2 and unread 2.
            assertTrue(LDClientImpl().initialize(RuntimeEnvironment.getApplication(), RuntimeConfig(networkConfig = network)).isSuccess)
            assertEquals(Status.COMPLETED, LDLegacyMigrationState.getStatus(me.toString()))
            waitFor { conv(me.toString(), peer.toString())?.latestSeq == 2L }
            val c = conv(me.toString(), peer.toString())!!
            // The conversation's last message is the latest one the server relayed.
            assertEquals(server.state.chats.messages.last().clientMessageId, c.lastMessageClientMsgId)
            assertEquals(2, c.unreadCount)
        } finally {
            // Clearing the global token, closing the server and waiting for the socket to drop
            // keeps this connection out of the next test.
            ConfigStore.tokenRef.set(null)
            server.close()
            waitFor { !LDWsLongConnectionManager.isConnected() }
        }
    }

    /**
     * Polls every 10 ms and throws IllegalStateException after ten seconds.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "condition not met in time" }
            Thread.sleep(10)
        }
    }

    @Test
    fun conversationRulesHiddenBlockedPinnedArchivedUnreadAndReadCursor() {
        val me = "g1-conv"
        legacy(me) {
            // Sets up one row per conversation rule: pinned, hidden, blocked through the DataStore
            // list, archived with a zero time, a group row, the user's own row and a row owned by
            // someone else.
            home("pin", me, seq = 10, unread = 2, top = true)
            home("hid", me, seq = 6, unread = 3, hidden = true)
            home("blk", me, seq = 8, unread = 4)
            home("arc", me, seq = 5, unread = 1, time = 0L, archived = true, name = "Arc")
            home("grp", me, seq = 3, unread = 1, type = 1)
            home(me, me, seq = 2, unread = 0)
            home("foreign", "someone-else", seq = 1, unread = 0)
        }
        // The stored list has padding and empty entries around the id, yet blk must still be
        // matched.
        dataStore(me, "black_list", " blk, ,")
        runBlocking {
            // Messages already in the new database for pin, all from the peer, with seqs 3, 5, 8
            // and 9.
            db(me).getChatMessageDao().saveGroups(listOf(3L, 5L, 8L, 9L).map { seq ->
                ChatMessageEntity(
                    messageId = "m$seq", conversationId = "pin", scene = 0, senderId = "pin", receiverId = me,
                    messageType = 1, isOutgoing = false, seq = seq, localTime = seq, orderKey = seq,
                    createdAt = seq, updatedAt = seq,
                )
            })
            // A profile already present for arc must survive the migration.
            db(me).getUserProfileDao().updateTagRecord(LDUserProfileEntity(userId = "arc", nickname = "Kept", localUpdatedAt = 1L))
        }

        run(me)

        // With 2 unread, the two newest peer messages, 8 and 9, count as unread. The cursor
        // therefore lands on 5 rather than on seq minus unread, 10 - 2 = 8.
        val pin = conv(me, "pin")!!
        // A pinned row takes its messageTime, 1000, as pinnedAt.
        assertEquals(1_000L, pin.pinnedAt)
        assertEquals(2, pin.unreadCount)
        assertEquals(5L, pin.localReadSeq) // 异方消息 3,5,8,9 中后两条未读
        val hid = conv(me, "hid")!!
        // A hidden row keeps no unread, and its read cursor is its full seq, 6.
        assertTrue(hid.hiddenByUser)
        assertEquals(0, hid.unreadCount)
        assertEquals(6L, hid.localReadSeq)
        val blk = conv(me, "blk")!!
        // A blocked peer is hidden by block, keeps no unread and gets a blocked friend relation.
        assertTrue(blk.hiddenByBlock)
        assertEquals(0, blk.unreadCount)
        assertTrue(runBlocking { db(me).getFriendRelationDao().getConversationRecord("blk") }!!.isBlocked)
        val arc = conv(me, "arc")!!
        // Even with messageTime 0 the archive time is 1, and archiving leaves the row unpinned.
        assertEquals(1L, arc.archivedAt)
        assertEquals(0L, arc.pinnedAt)
        assertEquals(4L, arc.localReadSeq) // 无异方消息：seq - unread
        // Group rows of type 1, the user's own conversation and rows of another owner are not
        // migrated.
        assertNull(conv(me, "grp"))
        assertNull(conv(me, me))
        assertNull(conv(me, "foreign")) // 有本人的行时不取别人的行
        // The existing nickname is kept over the row name "Arc", and a peer with no name gets its
        // id as nickname.
        assertEquals("Kept", profile(me, "arc")!!.nickname)
        assertEquals("pin", profile(me, "pin")!!.nickname)
    }

    @Test
    fun rowsWithoutOwnerAndFriendsWithoutUserRowAreTaken() {
        val me = "g1-noowner"
        legacy(me) {
            // When no row names the owner, rows with a null userId are taken.
            home("x1", null, seq = 2, unread = 0)
            row("friend", "userId" to me, "friendId" to "f2", "name" to "FromFriend", "avatarUrl" to "http://a/f2",
                "isBlacklisted" to false, "status" to 0, "createTime" to 9L)
        }

        run(me)

        assertEquals(2L, conv(me, "x1")!!.latestSeq)
        // A friend without a user row is profiled from the friend row: name, avatar, and
        // createTime as serverUpdatedAt.
        val f2 = profile(me, "f2")!!
        assertEquals("FromFriend", f2.nickname)
        assertEquals("http://a/f2", f2.avatar)
        assertEquals(9L, f2.serverUpdatedAt)
        // No user row for the user means no self profile.
        assertNull(profile(me, me))
    }

    @Test
    fun failingStepCountsFailureAndFinishedStepIsSkippedNextRun() {
        val me = "g1-resume"
        // There is no home_list table, so the conversation step fails after the profile step has
        // succeeded.
        legacy(me, listOf("friend", "user")) { row("user", "id" to me, "name" to "First") }

        run(me)

        assertEquals(1, failures(me))
        assertEquals(Status.IN_PROGRESS, LDLegacyMigrationState.getStatus(me))
        assertTrue(LDLegacyMigrationState.isStepDone(me, Step.USER_PROFILE))
        assertFalse(LDLegacyMigrationState.isStepDone(me, Step.CONVERSATION))

        // Adds the missing table to the same legacy file and renames the user. The rename must not
        // show up, because the finished profile step is skipped.
        legacy(me, listOf("home_list")) {
            home("c1", me, seq = 1, unread = 0)
            execSQL("UPDATE user SET name = ? WHERE id = ?", arrayOf("Second", me))
        }

        run(me)

        assertEquals(Status.COMPLETED, LDLegacyMigrationState.getStatus(me))
        assertEquals("First", profile(me, me)!!.nickname)
        assertNotNull(conv(me, "c1"))
        // A completed migration starts no further job.
        assertNull(LDLegacyDataMigrator.onSessionReady(me))
    }

    @Test
    fun givesUpAfterTooManyFailures() {
        val me = "g1-giveup"
        // A legacy database with no tables makes every run fail.
        legacy(me, emptyList())

        // Three failed runs reach the limit; the state turns to GAVE_UP, and after that no job is
        // started.
        repeat(3) { run(me) }

        assertEquals(3, failures(me))
        assertEquals(Status.GAVE_UP, LDLegacyMigrationState.getStatus(me))
        assertNull(LDLegacyDataMigrator.onSessionReady(me))
    }

    @Test
    fun neverRunsTwiceAtOnceAndNeedsLegacyDatabase() {
        // Without a legacy file there is nothing to migrate, so no job is started.
        assertNull(LDLegacyDataMigrator.onSessionReady("g1-nolegacy"))
        val me = "g1-once"
        legacy(me) { row("user", "id" to me, "name" to "Me") }
        // Holding a write transaction on the new database blocks the migration's writes, so the
        // first job is still running when the second call is made.
        val store = db(me).openHelper.writableDatabase
        // 新库的写事务未结束前，第一次迁移停在写入处。
        store.beginTransaction()
        val first = LDLegacyDataMigrator.onSessionReady(me)
        try {
            assertFalse(first!!.isCompleted)
            // A second call while a job runs returns null instead of starting another job.
            assertNull(LDLegacyDataMigrator.onSessionReady(me))
        } finally {
            // Ending the transaction lets the blocked job finish.
            store.endTransaction()
        }
        runBlocking { first!!.join() }
        assertEquals(Status.COMPLETED, LDLegacyMigrationState.getStatus(me))
    }
}
