/*
 * Robolectric tests that drive the community, invite-binding, account-recovery, share and IM
 * models against a local AppBackendServer and check what each callback posts to LiveData. After
 * each request the test calls settle, so the HTTP call finishes and the main looper delivers the
 * result before any assertion.
 */
package appscreens

import appbackend.AppBackendServer
import base.http.AppHttp
import com.miveza.mh.ui.mine.model.BindCodeModel
import com.miveza.mh.ui.mine.model.ImChatModel
import com.miveza.mh.ui.mine.model.RecoverAccountModel
import com.miveza.mh.ui.mine.model.ShareModel
import com.miveza.mh.viewmodel.CommunityViewModel
import com.lorretec.lv.base.utils.SpUtils
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Each model's request goes to the app backend stand-in and its callback delivers into the model. */
@RunWith(RobolectricTestRunner::class)
class AppCallbacksTest {
    /**
     * JUnit creates a new instance for each test method, so each test gets its own server state.
     */
    private val server = AppBackendServer().start()
    private lateinit var me: AppBackendServer.User

    @Before
    fun setUp() {
        // Logs the app in with token t1 and IM id im-1, and points AppHttp at this server.
        me = server.connectApp("t1", imUserId = "im-1")
    }

    @After
    fun tearDown() = server.close()

    @Test
    fun communityCallbacksDeliverRepliesPostsAndResults() {
        server.posts[1L] = AppBackendServer.Post(1, "first").apply { replies += listOf("a", "b") }
        val vm = CommunityViewModel()
        // Post 9 does not exist, so the reply data is null; post 1 then yields its two replies.
        vm.loadDynamicReply(9, 1); settle()
        assertNull(vm.dynamicReplyData().value)
        vm.loadDynamicReply(1, 1); settle()
        assertEquals(listOf("a", "b"), vm.dynamicReplyData().value!!.map { it.content })

        vm.loadPostDetail(1); settle()
        assertEquals("first", vm.postLiveData.value!!.content)
        vm.loadPostDetail(9); settle() // 1900: the post is gone
        assertNull(vm.postLiveData.value)

        // A reply posts "200" and is appended to the server's reply list; a blank reply posts the
        // empty-content message instead.
        vm.replyPost(1, "c"); settle()
        assertEquals("200", vm.replyResultLiveData.value)
        assertEquals(listOf("a", "b", "c"), server.posts[1L]!!.replies)
        vm.replyPost(1, " "); settle()
        assertEquals("内容不能为空", vm.replyResultLiveData.value)

        vm.likePost(1); settle()
        assertEquals("200", vm.likeSuccessLiveData.value)
        // Liking the same post twice: the first like posts "200", and the second posts code 1005
        // through the failure LiveData.
        vm.likePost(1); settle()
        assertEquals("1005", vm.likeFailureLiveData.value)

        // Only post 1 exists, so its view count ends at 1.
        vm.reportView(1); vm.reportView(9); settle()
        assertEquals(1, server.posts[1L]!!.views)
    }

    @Test
    fun bindRecoverAndShareCallbacksDeliverSuccessAndErrors() {
        // t2 is the inviter, and the phone credential maps to the inviter's id for the recovery
        // check below.
        val inviter = server.addUser("t2")
        server.credentials["13800000000"] = inviter.id
        val bind = BindCodeModel()
        bind.bindCode(inviter.inviteCode); settle()
        assertEquals(200, bind.bindCodeLiveData.value!!.code)
        assertEquals(inviter.id, me.inviterId)
        bind.bindCode(inviter.inviteCode); settle() // HTTP 400: code and msg come from the error body
        assertEquals(4002 to "已绑定过邀请码", bind.bindCodeLiveData.value!!.let { it.code to it.msg })
        AppHttp.setBaseUrl(""); bind.bindCode("x"); settle() // a failure without a body
        assertEquals(500, bind.bindCodeLiveData.value!!.code)
        // Restores the base URL so that later requests reach the server again.
        AppHttp.setBaseUrl(server.baseUrl)

        val recover = RecoverAccountModel()
        recover.recoverAccount("13800000000"); settle()
        // userId is compared as a Double because the data is an untyped map.
        assertEquals(mapOf("userId" to inviter.id.toDouble(), "token" to "t2"), recover.recoverAccountLiveData.value!!.data)
        recover.recoverAccount("none"); settle()
        assertEquals(1003, recover.recoverAccountLiveData.value!!.code)

        val share = ShareModel()
        share.loadShare(RuntimeEnvironment.getApplication()); settle()
        assertEquals(me.inviteCode, (share.shareLiveData.value!!.data as Map<*, *>)["inviteCode"])
        // With the token cleared, the share request posts code 401.
        SpUtils.getInstance().put("token", ""); share.loadShare(RuntimeEnvironment.getApplication()); settle()
        assertEquals(401, share.shareLiveData.value!!.code)
    }

    @Test
    fun imCallbacksDeliverIdsChecksAndSends() {
        // t3 has no IM id, and chat 66 is on the server's block list.
        val noIm = server.addUser("t3")
        server.blockedChats += 66L
        val im = ImChatModel()
        im.loadImUserId(me.id.toString()); settle()
        assertEquals(me.id.toString(), im.imChatLiveData.value!!.userId)
        assertEquals(200 to "im-1", im.userIdResult.value!!.let { it.code to it.data })
        im.loadImUserId(noIm.id.toString()); settle() // empty data
        assertEquals(500 to "im user id is empty", im.userIdResult.value!!.let { it.code to it.msg })
        // The unknown user 404 puts code 1006 into both the combined LiveData and the raw
        // response.
        im.loadImUserId("404"); settle()
        assertEquals(1006, im.imChatLiveData.value!!.result.code)
        assertEquals(1006, im.userIdResponse.value!!.code)

        // sendCheck to 5 succeeds, while 66 is blocked and gets 1007 with the refusal message.
        im.sendCheck(5, "hi"); settle()
        assertEquals(listOf(5L, 200, "ok"), im.sendCheckLiveData().value!!.let { listOf(it.chatId, it.result.code, it.result.data) })
        im.sendCheck(66, "hi"); settle()
        assertEquals(1007 to "对方已拒收消息", im.sendCheckResult.value!!.let { it.code to it.msg })

        // A successful chat is recorded in server.messages; chat 66 is rejected with 1007 on both
        // LiveData.
        im.chat(5, "hello"); settle()
        assertEquals(listOf(5L, "hello", 200, "1"), im.chatLiveData().value!!.let { listOf(it.chatId, it.content, it.result.code, it.result.data) })
        assertEquals(listOf(5L to "hello"), server.messages)
        im.chat(66, "hello"); settle()
        assertEquals(1007, im.chatLiveData().value!!.result.code)
        assertEquals(1007, im.chatResponse.value!!.code)
    }
}
