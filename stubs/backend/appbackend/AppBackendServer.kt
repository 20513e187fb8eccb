// Stand-in for the app's own business backend behind base.http.AppHttp (short videos and buying them with
// gold, community posts, bind codes, account recovery, shares, IM user id lookups and chat checks), which
// cannot be had here. A separate small server from the IM backend (imbackend): one MockWebServer on a free
// localhost port, in-memory state, each reply computed from that state as {code, msg, data}. A bad bind code
// is answered with HTTP 400 and that body, which BindCodeCallback reads from the error.
package appbackend

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.io.Closeable
import java.net.InetAddress

class AppBackendServer : Closeable {
    class User(val id: Int, val token: String, var gold: Int, val imUserId: String?) {
        val bought = mutableSetOf<Long>()
        val follows = mutableSetOf<Int>()
        var inviterId: Int? = null
        val inviteCode get() = "INV$id"
    }

    class Video(val id: Long, val title: String, val authorId: Int, val price: Int)
    class Post(val id: Long, val content: String) {
        val replies = mutableListOf<String>()
        val likes = mutableSetOf<Int>()
        var views = 0
    }

    private class Fail(val code: Int, message: String, val status: Int = 200) : Exception(message)

    private val server = MockWebServer()
    private val gson = Gson()
    val users = mutableListOf<User>()
    val videos = mutableListOf<Video>()
    val posts = mutableMapOf<Long, Post>()
    /** credential -> user id, for account recovery */
    val credentials = mutableMapOf<String, Int>()
    val blockedChats = mutableSetOf<Long>()
    /** sent chat messages: chatId to content */
    val messages = mutableListOf<Pair<Long, String>>()
    val pageSize = 10

    val baseUrl: String get() = server.url("/").toString()

    @Synchronized
    fun addUser(token: String, gold: Int = 0, imUserId: String? = null): User =
        User(users.size + 1, token, gold, imUserId).also { users += it }

    fun start(): AppBackendServer {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val text = request.body.readUtf8()
                val params = if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject
                val path = request.requestUrl?.encodedPath.orEmpty().trimStart('/')
                val (status, body) = try {
                    200 to mapOf("code" to 200, "msg" to "ok", "data" to handle(path, params, request.getHeader("token")))
                } catch (fail: Fail) {
                    fail.status to mapOf("code" to fail.code, "msg" to fail.message)
                }
                return MockResponse().setResponseCode(status).setHeader("Content-Type", "application/json")
                    .setBody(gson.toJson(body))
            }
        }
        server.start(InetAddress.getByName("localhost"), 0)
        return this
    }

    @Synchronized
    private fun handle(path: String, p: JsonObject, token: String?): Any? {
        val me by lazy { users.firstOrNull { it.token == token } ?: throw Fail(401, "请先登录") }
        val page = p["page"]?.asInt ?: 1
        fun <T> page(list: List<T>) = list.drop((page - 1) * pageSize).take(pageSize)
        fun post() = posts[p["postId"].asLong] ?: throw Fail(1900, "帖子不存在")
        fun content() = p["content"].asString.takeIf { it.isNotBlank() } ?: throw Fail(1002, "内容不能为空")
        fun chatId() = p["chatId"].asLong.also { if (it in blockedChats) throw Fail(1007, "对方已拒收消息") }
        fun videoItems(list: List<Video>) = mapOf("data" to page(list).map {
            mapOf("id" to it.id, "title" to it.title, "reasonType" to if (it.price > 0 && it.id !in me.bought) 1 else 0)
        })
        return when (path) {
            "video/hot" -> videoItems(videos)
            "video/follow" -> videoItems(videos.filter { it.authorId in me.follows })
            "video/buy" -> {
                val video = videos.firstOrNull { it.id == p["videoId"].asLong } ?: throw Fail(1004, "视频不存在")
                if (video.price > 0 && video.id !in me.bought) {
                    if (me.gold < video.price) throw Fail(1019, "金币不足")
                    me.gold -= video.price
                    me.bought += video.id
                }
                mapOf("canWatch" to true)
            }
            "community/replies" -> mapOf("data" to page(post().replies).map { mapOf("content" to it) })
            "community/details" -> mapOf("data" to mapOf("content" to post().content))
            "community/reply" -> post().replies.add(content()).let { null }
            "community/like" -> post().let {
                if (!it.likes.add(me.id)) throw Fail(1005, "已经点过赞")
                it.likes.size.toString()
            }
            "community/view" -> post().let { it.views++; null }
            "user/bindCode" -> {
                val inviter = users.firstOrNull { it.inviteCode == p["code"].asString && it !== me }
                    ?: throw Fail(4001, "邀请码无效", 400)
                if (me.inviterId != null) throw Fail(4002, "已绑定过邀请码", 400)
                me.inviterId = inviter.id
                mapOf("inviterId" to inviter.id)
            }
            "user/recover" -> {
                val user = users.firstOrNull { it.id == credentials[p["credential"].asString] }
                    ?: throw Fail(1003, "没有找到该账号")
                mapOf("userId" to user.id, "token" to user.token)
            }
            "user/share" -> mapOf("inviteCode" to me.inviteCode, "url" to baseUrl + "invite/" + me.inviteCode)
            "im/userId" -> {
                val user = users.firstOrNull { it.id.toString() == p["userId"].asString } ?: throw Fail(1006, "用户不存在")
                user.imUserId
            }
            "im/sendCheck" -> chatId().let { content(); "ok" }
            "im/chat" -> {
                messages += chatId() to content()
                messages.size.toString()
            }
            else -> throw Fail(404, "no such path: $path", 404)
        }
    }

    override fun close() = server.shutdown()
}
