package localjobs

import app.config.LDResolvedNetworkConfig
import app.conversation.ConversationOverview
import app.event.MsgUnreadNumEvent
import app.im.BusinessUserCache
import app.im.BusinessUserParser
import app.im.ChatHistoryComparator
import app.im.ConversationCache
import app.im.ConversationKeys
import app.im.HistoryParser
import app.im.MessagePreviews
import app.im.collectConversationKeys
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
import com.talrorel.core.impl.chat.runtime.LDProtoConversationResolver.ReadCursorTarget
import com.talrorel.core.impl.network.OnlineStatusListMapper
import com.talrorel.core.impl.network.OnlineStatusMapper
import com.talrorel.core.impl.network.model.friend.LDFriendStatus
import com.talrorel.core.impl.network.support.CanonicalQueryEntryFormatter
import com.talrorel.core.impl.online.LDOnlineSceneType
import f.n.a.b.k.adapter.IntegerAdapter
import f.n.a.b.k.adapter.LongAdapter
import f.n.a.b.k.adapter.StringAdapter
import f.n.a.b.k.result.Result2
import f.n.a.b.online.LDOnlineScope
import f.n.a.b.online.OnlineStatusStore
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A1-A3, A8-A10: parsers, mappers and caches without a server. */
@RunWith(RobolectricTestRunner::class)
class LocalParsersTest {
    private fun conv(id: String, target: String = "", scene: Int = 0, title: String? = null, archived: Boolean = false) =
        ConversationOverview(id, scene, target, title, null, null, "me", target, null, 0, "", 0L, 0L, 0L,
            unreadCount = 0, localReadSeq = 0L, isPinned = false, isMuted = false, isArchived = archived)

    @Test
    fun a1_parsesNestedPagesListsAndSingleMessages() {
        val page = HistoryParser.parsePage(JSONObject(
            """{"data":{"list":[{"msgId":"m1","from_uuid":"a","to_uuid":"b","txt":"hi","type":"0","seq":5},{"id":" "}],
               "end_seq":"9"},"hasMore":true}"""))!!
        assertEquals(listOf(HistoryParser.HistoryMessage("m1", "a", "b", "hi", "TEXT", "5", null)), page.messages)
        assertEquals("9" to true, page.nextEndSeq to page.hasMore)
        val mapPage = HistoryParser.parsePage(BaseRes(0, "ok",
            mapOf("records" to listOf(mapOf("messageId" to 3, "contentType" to "photos")), "nextCursor" to "c", "has_more" to "no")))!!
        assertEquals(Triple("3", "IMAGE", "c"), Triple(mapPage.messages[0].messageId, mapPage.messages[0].messageType, mapPage.nextEndSeq))
        assertEquals(false, mapPage.hasMore)
        val bare = HistoryParser.parsePage(JSONArray("""[{"senderId":"s"},{}]"""))!!
        assertEquals(Triple(1, null, false), Triple(bare.messages.size, bare.nextEndSeq, bare.hasMore))
        val single = HistoryParser.parsePage(JSONObject("""{"msgId":"x","end_seq":4}"""))!!
        assertEquals("4" to null, single.messages[0].seq to single.nextEndSeq)
        assertNull(HistoryParser.parsePage(JSONObject("""{"other":1}""")))
        assertEquals(listOf("5", "TEXT", "IMAGE", null), listOf(HistoryParser.resolveMessageType("5", "text"),
            HistoryParser.resolveMessageType(null, " Text "), HistoryParser.resolveMessageType("0", "1"), HistoryParser.resolveMessageType(null, null)))
    }

    class UnreadSubscriber { var count = 0; @Subscribe fun on(e: MsgUnreadNumEvent) { count++ } }

    @Test
    fun a2_businessUsersCacheKeysAndConversationCache() {
        val user = BusinessUserParser.parseBusinessUser(JSONObject(
            """{"code":0,"data":{"user":{"uuid":" ","userId":7,"nickName":"Ann","avatar":"a.png"}}}"""))
        assertEquals(BusinessUserParser.BusinessUser("7", "Ann", "a.png"), user)
        assertEquals("p", BusinessUserParser.parseBusinessUser(mapOf("info" to mapOf("producerUserId" to "p")))?.businessUserId)
        assertEquals("42", BusinessUserParser.parseBusinessUser(42)?.businessUserId)
        assertNull(BusinessUserParser.parseBusinessUser(" "))
        synchronized(BusinessUserCache.userCache) { BusinessUserCache.userCache["7"] = user }
        with(BusinessUserCache) {
            assertEquals("Ann" to "a.png", conv("7", " 7 ").getConversationDisplayName() to conv("7", "7").getConversationNickname())
            assertEquals("Bob", conv("8", title = " Bob ").getConversationDisplayName())
            assertEquals("IM用户 9", conv("9").getConversationDisplayName())
            assertEquals("IM会话", conv("G:1", "1", scene = 1).getConversationDisplayName())
        }
        assertNull(ConversationKeys.resolvePeerId(conv("G:42")))
        assertEquals(listOf("8", "9"), collectConversationKeys(listOf(conv("7"), conv("8"), conv("8"), conv("9"), conv("10")), 2))
        assertEquals(emptyList<String>(), collectConversationKeys(listOf(conv("8")), 0))

        val subscriber = UnreadSubscriber()
        EventBus.getDefault().register(subscriber)
        try {
            ConversationCache.updateConversations(listOf(conv("1"), conv("2", archived = true)))
        } finally { EventBus.getDefault().unregister(subscriber) }
        assertEquals(1, subscriber.count)
        assertEquals(listOf("1"), ConversationCache.conversations.map { it.conversationId })
    }

    @Test
    fun a3_previewsOrderingInboxMappingAndResults() {
        assertEquals(listOf("[图片]", "[分享]", "[文本消息]", "[文本消息]"), listOf("IMAGE", "SHARE_CARD", "image", null).map(MessagePreviews::previewFor))
        assertEquals(null to "a", MessagePreviews.trimToNull("  ") to MessagePreviews.trimToNull(" a "))
        val items = listOf(MergeItem(null), MergeItem("x")).sortedWith(ChatHistoryComparator())
        assertEquals("x", items[0].payload)
        val record = toDomain(LDInboxRecordResponseModel(userId = 2, senderId = 1, seq = 3, createdAt = 4,
            payload = "hé".toByteArray().map { it.toInt() and 0xff }))
        assertEquals(listOf("1", "2", "hé"), listOf(record.senderId, record.receiverId, record.content))
        assertNull(toDomain(LDInboxRecordResponseModel()).content)
        assertEquals(Result2.Success(4), ResultMapper.map(Result2.Success(2)) { it * 2 })
        val failure = Result2.Failure(500, "down")
        assertSame(failure, ResultMapper.map(failure) { _: Int -> error("not run") })
        assertEquals(Result2.Success(Unit), ResultMapper.toUnit(Result2.Success("x")))
    }

    data class Typed(val i: Int? = 0, val l: Long? = 0, val s: String? = "")

    @Test
    fun a8_adaptersEndpointMergeFriendStatusAndQuery() {
        val gson = GsonBuilder().registerTypeAdapter(String::class.java, StringAdapter)
            .registerTypeAdapter(Long::class.javaObjectType, LongAdapter)
            .registerTypeAdapter(Int::class.javaObjectType, IntegerAdapter).create()
        assertEquals(Typed(12, null, "true"), gson.fromJson("""{"i":" 12 ","l":"4.2","s":true}""", Typed::class.java))
        assertEquals(Typed(null, 42, "5"), gson.fromJson("""{"i":"","l":" 42 ","s":5}""", Typed::class.java))
        assertEquals(Typed(null, null, null), gson.fromJson("""{"i":null,"l":null,"s":null}""", Typed::class.java))

        val compiled = LDResolvedNetworkConfig(baseUrl = "http://compiled", apiPathPrefix = "api", wsUrl = "ws://compiled", tcpPort = 1)
        val merged = EndpointConfigMerger.applyEndpoint(compiled, LDDynamicNetworkEndpoint(baseUrl = " localhost:8080 ", wsUrl = " ", tcpPort = 0))
        assertEquals(listOf<Any?>("https://localhost:8080", "ws://compiled", 0, "api"), listOf(merged.baseUrl, merged.wsUrl, merged.tcpPort, merged.apiPathPrefix))
        assertEquals(compiled, EndpointConfigMerger.applyEndpoint(compiled, LDDynamicNetworkEndpoint()))

        assertEquals(listOf(LDFriendStatus.Blocked, LDFriendStatus.Unknown, LDFriendStatus.Unknown), listOf(2, null, 9).map(LDFriendStatus::fromRawValue))
        assertEquals("a b=x+y%26z&k=", linkedMapOf("a b" to "x y&z", "k" to "").entries.joinToString("&", transform = CanonicalQueryEntryFormatter))
    }

    @Test
    fun a9_onlineMappersAndStorePerScope() {
        val status = OnlineStatusMapper(LDOnlineResponseModel(userId = 5, online = true))!!
        assertEquals(listOf<Any?>("5", true, true, emptyList<String>()), listOf(status.userId, status.visible, status.online, status.platforms))
        assertNull(OnlineStatusMapper(LDOnlineResponseModel(online = true)))
        assertNull(OnlineStatusListMapper(null))
        assertEquals(listOf("6"), OnlineStatusListMapper(listOf(LDOnlineResponseModel(), LDOnlineResponseModel(userId = 6)))!!.map { it.userId })

        val scope = LDOnlineScope(LDOnlineSceneType.FRIEND, "a9")
        OnlineStatusStore.update(LDOnlineScope(LDOnlineSceneType.FRIEND, " a9 "), status.copy(userId = " 5 "))
        OnlineStatusStore.update(scope, status.copy(userId = "6", visible = false))
        OnlineStatusStore.update(scope, status.copy(userId = "7"))
        OnlineStatusStore.update(scope, status.copy(userId = " "))
        OnlineStatusStore.update(LDOnlineScope(LDOnlineSceneType.FRIEND, "other9"), status.copy(userId = "8"))
        assertEquals(setOf("5", "7"), OnlineStatusStore.snapshot(scope))
        OnlineStatusStore.update(scope, status.copy(userId = "7", online = false))
        assertEquals(setOf("5"), OnlineStatusStore.snapshot(LDOnlineScope(LDOnlineSceneType.FRIEND, " a9")))
    }

    @Test
    fun a10_resolvesServerConversationIdsAndReadTargets() {
        val r = LDProtoConversationResolver
        assertEquals(listOf("u2", null, "room-7", null, "u1"), listOf(r.resolveConversationId(" u1 ", " d:u1:u2 "),
            r.resolveConversationId("u1", "d:u3:u4"), r.resolveConversationId("u1", " room-7 "), r.resolveConversationId(" ", "d:u1:u2"),
            r.resolveConversationId("u1", "d:u1:u1")))
        assertEquals(listOf(ReadCursorTarget.SELF_READ_INCOMING, ReadCursorTarget.PEER_READ_OUTGOING, null, null, null),
            listOf(r.resolveReadCursorTarget("u1", "u2", "u1"), r.resolveReadCursorTarget("u1", "u2", "u2"),
                r.resolveReadCursorTarget("u1", "u2", "u3"), r.resolveReadCursorTarget("u1", "u1", "u1"), r.resolveReadCursorTarget("u1", "", "u1")))
    }
}
