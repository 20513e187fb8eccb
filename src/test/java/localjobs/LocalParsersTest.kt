/*
 * Tests parsing, mapping and caching code that needs no server. It covers history pages built from
 * JSON or plain maps, business-user parsing and display-name fallbacks, the conversation cache and
 * the unread event it posts, message previews, inbox mapping, Gson adapters, endpoint merging,
 * friend status, query formatting, online status per scope, and server conversation ids. conv
 * builds a ConversationOverview that sets only the id, target, scene, title and archived flag the
 * tests vary. Several tests write into process-wide caches (BusinessUserCache, ConversationCache,
 * OnlineStatusStore) and do not clear them afterwards.
 */
package localjobs

import app.config.LDResolvedNetworkConfig
import app.conversation.ConversationOverview
import app.event.MsgUnreadNumEvent
import app.im.*
import app.mapper.ResultMapper
import app.mapper.toDomain
import app.model.response.LDInboxRecordResponseModel
import app.model.response.LDOnlineResponseModel
import app.network.dynamic.EndpointConfigMerger
import app.network.dynamic.LDDynamicNetworkEndpoint
import com.google.gson.GsonBuilder
import com.lorretec.lv.base.http.BaseRes
import com.miveza.mh.im.ImChatHistoryMergePlanner.MergeItem
import com.talrorel.core.impl.chat.runtime.LDProtoConversationResolver
import com.talrorel.core.impl.chat.runtime.LDProtoConversationResolver.ReadCursorTarget.*
import com.talrorel.core.impl.network.OnlineStatusListMapper
import com.talrorel.core.impl.network.OnlineStatusMapper
import com.talrorel.core.impl.network.model.friend.LDFriendStatus
import com.talrorel.core.impl.network.support.CanonicalQueryEntryFormatter
import com.talrorel.core.impl.online.LDOnlineSceneType.FRIEND
import f.n.a.b.k.adapter.*
import f.n.a.b.k.result.Result2
import f.n.a.b.online.LDOnlineScope
import f.n.a.b.online.OnlineStatusStore
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Parsers, mappers and caches without a server. */
@RunWith(RobolectricTestRunner::class)
class LocalParsersTest {
    private fun conv(id: String, target: String = "", scene: Int = 0, title: String? = null, archived: Boolean = false) =
        ConversationOverview(id, scene, target, title, null, null, "me", target, null, 0, "", 0L, 0L, 0L,
            unreadCount = 0, localReadSeq = 0L, isPinned = false, isMuted = false, isArchived = archived)

    @Test
    fun parsesNestedPagesListsAndSingleMessages() {
        val h = HistoryParser
        // Traced: the list is found under data.list; the entry with a blank id is dropped; type
        // "0" becomes "TEXT"; the numeric seq becomes "5"; end_seq "9" is the cursor; hasMore is
        // read at the top level.
        val page = h.parsePage(JSONObject("""{"data":{"list":[{"msgId":"m1","from_uuid":"a","to_uuid":"b","txt":"hi","type":"0",
            "seq":5},{"id":" "}],"end_seq":"9"},"hasMore":true}"""))!!
        assertEquals(HistoryParser.HistoryPage(listOf(HistoryParser.HistoryMessage("m1", "a", "b", "hi", "TEXT", "5", null)), "9", true), page)
        // Map input works too: messageId 3 becomes "3", contentType "photos" becomes IMAGE,
        // nextCursor is taken as the cursor, and has_more "no" reads as false.
        val mapPage = h.parsePage(BaseRes(0, "ok", mapOf("records" to listOf(mapOf("messageId" to 3, "contentType" to "photos")),
            "nextCursor" to "c", "has_more" to "no")))!!
        assertEquals(listOf("3", "IMAGE", "c", false), mapPage.run { listOf(messages[0].messageId, messages[0].messageType, nextEndSeq, hasMore) })
        // A bare array is taken as the message list. The empty object is dropped, and with no
        // cursor key nextEndSeq is null.
        assertEquals(1 to null, h.parsePage(JSONArray("""[{"senderId":"s"},{}]"""))!!.let { it.messages.size to it.nextEndSeq })
        // A single message object is read as a one-message page, and its end_seq 4 becomes that
        // message's seq rather than the page cursor.
        assertEquals("4" to null, h.parsePage(JSONObject("""{"msgId":"x","end_seq":4}"""))!!.let { it.messages[0].seq to it.nextEndSeq })
        // An object with none of the recognised keys yields null instead of an empty page.
        assertNull(h.parsePage(JSONObject("""{"other":1}""")))
        assertEquals(listOf("5", "TEXT", "IMAGE"), listOf("5" to "text", null to " Text ", "0" to "1").map { h.resolveMessageType(it.first, it.second) })
    }

    /**
     * Counts the MsgUnreadNumEvent posts it receives while registered on the default EventBus.
     */
    class UnreadSubscriber { var count = 0; @Subscribe fun on(e: MsgUnreadNumEvent) { count++ } }

    @Test
    fun businessUsersCacheKeysAndConversationCache() {
        // The blank uuid falls back to the numeric userId 7, turned into a string.
        val user = BusinessUserParser.parseBusinessUser(JSONObject("""{"code":0,"data":{"user":{"uuid":" ","userId":7,"nickName":"Ann","avatar":"a.png"}}}"""))
        assertEquals(BusinessUserParser.BusinessUser("7", "Ann", "a.png"), user)
        // A nested info.uuid, a bare number and a blank string give "p", "42" and null.
        assertEquals(listOf("p", "42", null), listOf(mapOf("info" to mapOf("uuid" to "p")), 42, " ").map { BusinessUserParser.parseBusinessUser(it)?.businessUserId })
        synchronized(BusinessUserCache.userCache) { BusinessUserCache.userCache["7"] = user }
        with(BusinessUserCache) {
            // Target " 7 " is trimmed and matches the user cached above as "Ann". The title " Bob
            // " is trimmed. An id with no title or cached user gets a fixed label followed by the
            // id, and scene 1 gets its own fixed label.
            assertEquals(listOf("Ann", "a.png", "Bob", "IM用户 9", "IM会话"), listOf(conv("7", " 7 ").getConversationDisplayName(), conv("7", "7").getConversationAvatar(),
                conv("8", title = " Bob ").getConversationDisplayName(), conv("9").getConversationDisplayName(), conv("G:1", "1", scene = 1).getConversationDisplayName()))
        }
        // An id of the form "G:42" gives no peer id.
        assertNull(ConversationKeys.resolvePeerId(conv("G:42")))
        // With this data, "7" is skipped because it is already cached, "8" is kept once, and the
        // limit of 2 stops before "10".
        assertEquals(listOf("8", "9"), collectConversationKeys(listOf(conv("7"), conv("8"), conv("8"), conv("9"), conv("10")), 2))
        val subscriber = UnreadSubscriber()
        EventBus.getDefault().register(subscriber)
        try {
            // The archived conversation is left out of the cache, and one unread event is posted;
            // the subscriber is unregistered in finally even if the update throws.
            ConversationCache.updateConversations(listOf(conv("1"), conv("2", archived = true)))
        } finally { EventBus.getDefault().unregister(subscriber) }
        assertEquals(1 to listOf("1"), subscriber.count to ConversationCache.conversations.map { it.conversationId })
    }

    @Test
    fun previewsOrderingInboxMappingAndResults() {
        // Only the upper-case type names map to their own labels; lower-case "image" falls back to
        // the default text label.
        assertEquals(listOf("[图片]", "[分享]", "[文本消息]"), listOf("IMAGE", "SHARE_CARD", "image").map(MessagePreviews::previewFor))
        assertEquals(listOf(null, "a"), listOf("  ", " a ").map(MessagePreviews::trimToNull))
        // An item with a null payload sorts after one with a payload.
        assertEquals("x", listOf(MergeItem(null), MergeItem("x")).sortedWith(ChatHistoryComparator())[0].payload)
        // The payload is given as unsigned byte values (0–255) of UTF-8 text and is decoded back
        // to "hé". senderId maps to the sender and userId to the receiver.
        val record = toDomain(LDInboxRecordResponseModel(userId = 2, senderId = 1, payload = "hé".toByteArray().map { it.toInt() and 0xff }))
        assertEquals(listOf("1", "2", "hé"), record.run { listOf(senderId, receiverId, content) })
        assertEquals(Result2.Success(4), ResultMapper.map(Result2.Success(2)) { it * 2 })
        val failure = Result2.Failure(500, "down")
        // On failure, map returns the same instance and never runs the transform.
        assertSame(failure, ResultMapper.map(failure) { _: Int -> error("not run") })
        assertSame(failure, ResultMapper.toUnit(failure))
    }

    /**
     * Nullable fields with defaults let Gson build the class, and let the adapters produce null.
     */
    data class Typed(val i: Int? = 0, val l: Long? = 0, val s: String? = "")

    @Test
    fun adaptersEndpointMergeFriendStatusAndQuery() {
        /**
         * The adapters are registered for the boxed Long and Integer types because the nullable
         * fields of Typed are boxed.
         */
        val gson = GsonBuilder().registerTypeAdapter(String::class.java, StringAdapter).registerTypeAdapter(Long::class.javaObjectType, LongAdapter)
            .registerTypeAdapter(Int::class.javaObjectType, IntegerAdapter).create()
        /**
         * " 12 " is trimmed to 12, "4.2" is not a whole long so l becomes null, and boolean true
         * becomes the string "true".
         */
        assertEquals(Typed(12, null, "true"), gson.fromJson("""{"i":" 12 ","l":"4.2","s":true}""", Typed::class.java))
        /**
         * An empty string becomes a null Int, " 42 " becomes 42, and the number 5 becomes "5".
         */
        assertEquals(Typed(null, 42, "5"), gson.fromJson("""{"i":"","l":" 42 ","s":5}""", Typed::class.java))
        val compiled = LDResolvedNetworkConfig(baseUrl = "http://compiled", apiPathPrefix = "api", wsUrl = "ws://compiled", tcpPort = 1)
        val merged = EndpointConfigMerger.applyEndpoint(compiled, LDDynamicNetworkEndpoint(baseUrl = " localhost:8080 ", wsUrl = " ", tcpPort = 0))
        assertEquals(compiled.copy(baseUrl = "https://localhost:8080", tcpPort = 0), merged)
        /**
         * An endpoint with no values leaves the compiled config as it was.
         */
        assertEquals(compiled, EndpointConfigMerger.applyEndpoint(compiled, LDDynamicNetworkEndpoint()))
        /**
         * Raw value 2 is Blocked; null and the unknown value 9 are both Unknown.
         */
        assertEquals(listOf(LDFriendStatus.Blocked, LDFriendStatus.Unknown, LDFriendStatus.Unknown), listOf(2, null, 9).map(LDFriendStatus::fromRawValue))
        /**
         * The key is written as is, while the value is form-encoded: a space becomes +, & becomes
         * %26, and an empty value leaves a trailing "k=".
         */
        assertEquals("a b=x+y%26z&k=", linkedMapOf("a b" to "x y&z", "k" to "").entries.joinToString("&", transform = CanonicalQueryEntryFormatter))
    }

    @Test
    fun onlineMappersAndStorePerScope() {
        // userId 5 becomes "5", visible comes out true, and platforms is empty.
        val status = OnlineStatusMapper(LDOnlineResponseModel(userId = 5, online = true))!!
        assertEquals(listOf("5", true, true, emptyList<String>()), status.run { listOf(userId, visible, online, platforms) })
        assertNull(OnlineStatusMapper(LDOnlineResponseModel(online = true)))
        // The list mapper drops entries that have no userId.
        assertEquals(listOf("6"), OnlineStatusListMapper(listOf(LDOnlineResponseModel(), LDOnlineResponseModel(userId = 6)))!!.map { it.userId })
        val scope = LDOnlineScope(FRIEND, "a9")
        // The scope id " a9 " and the user id " 5 " are trimmed, so this entry lands in the same
        // scope as "a9".
        OnlineStatusStore.update(LDOnlineScope(FRIEND, " a9 "), status.copy(userId = " 5 "))
        // The invisible "6" is not added, "7" is added, and the blank id is ignored.
        listOf("6" to false, "7" to true, " " to true).forEach { (id, visible) -> OnlineStatusStore.update(scope, status.copy(userId = id, visible = visible)) }
        // A different scope id keeps "8" out of the snapshot for "a9".
        OnlineStatusStore.update(LDOnlineScope(FRIEND, "other9"), status.copy(userId = "8"))
        assertEquals(setOf("5", "7"), OnlineStatusStore.snapshot(scope))
        // An update with online false removes "7" from the scope.
        OnlineStatusStore.update(scope, status.copy(userId = "7", online = false))
        assertEquals(setOf("5"), OnlineStatusStore.snapshot(LDOnlineScope(FRIEND, " a9")))
    }

    @Test
    fun resolvesServerConversationIdsAndReadTargets() {
        val r = LDProtoConversationResolver
        // Traced with the current user first: " d:u1:u2 " gives the peer "u2"; a d: id that does
        // not contain the current user gives null; any other id comes back trimmed; a blank
        // current user gives null.
        assertEquals(listOf("u2", null, "room-7", null), listOf(" u1 " to " d:u1:u2 ", "u1" to "d:u3:u4", "u1" to " room-7 ", " " to "d:u1:u2")
            .map { r.resolveConversationId(it.first, it.second) })
        // With current user "u1": ("u2", "u1") gives SELF_READ_INCOMING and ("u2", "u2") gives
        // PEER_READ_OUTGOING. A third user, a self-to-self pair and a blank first value all give
        // null.
        assertEquals(listOf(SELF_READ_INCOMING, PEER_READ_OUTGOING, null, null, null), listOf("u2" to "u1", "u2" to "u2", "u2" to "u3", "u1" to "u1", "" to "u1")
            .map { r.resolveReadCursorTarget("u1", it.first, it.second) })
    }
}
