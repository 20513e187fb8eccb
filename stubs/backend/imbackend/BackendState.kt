// In-memory state of the IM backend stand-in (see ImBackendServer).
package imbackend

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class BackendState {
    /** token -> userId, as issued by the host app's own login. */
    val tokens = ConcurrentHashMap<String, String>()

    /** The token a host app would receive after logging in [userId]. */
    fun issueToken(userId: String): String = UUID.randomUUID().toString().also { tokens[it] = userId }

    fun userIdFor(token: String?): String? = token?.let(tokens::get)

    /** A user's profile and presence settings. */
    class User(val id: String, val name: String) {
        @Volatile var showOnlineStatus = true
        @Volatile var lastSeenAt: Long? = null
    }

    class Friendship(val remark: String?, val createdAt: Long = System.currentTimeMillis())

    class Share(val shortCode: String, val userId: String, val expire: Long)

    val users = ConcurrentHashMap<String, User>()

    /** userId -> friendId -> friendship (kept on both sides). */
    val friendships = ConcurrentHashMap<String, ConcurrentHashMap<String, Friendship>>()

    /** shortCode -> share. */
    val shares = ConcurrentHashMap<String, Share>()

    /** System settings (key -> value) answered by the settings list. */
    val settings = ConcurrentHashMap<String, Any>()

    /** Chat messages relayed over the long connection (see ChatRelay). */
    val chats = ChatStore()

    /** Commands and notifications recorded for users (see Pushes). */
    val pushes = PushStore()

    /** Router keys, shared with the host's router config; the router hands out this server as gateway. */
    val routerResponseSecret = UUID.randomUUID().toString()
    val routerAesKey = UUID.randomUUID().toString().replace("-", "").take(16)

    fun addUser(id: String, name: String): User = User(id, name).also { users[id] = it }

    fun befriend(a: String, b: String, remark: String? = null) {
        friendships.getOrPut(a) { ConcurrentHashMap() }[b] = Friendship(remark)
        friendships.getOrPut(b) { ConcurrentHashMap() }[a] = Friendship(null)
    }

    fun areFriends(a: String, b: String?): Boolean = friendships[a]?.containsKey(b) == true
}
