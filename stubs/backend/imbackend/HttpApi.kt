// Stand-in for the IM backend's HTTP API (see ImBackendServer): the endpoints the SDK calls, each answered from
// BackendState (users and profiles, friendships, presence and visibility, share codes, settings, the router).
package imbackend

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.util.Base64
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

private const val SHARE_TTL_MS = 7 * 24 * 3600_000L
private const val ROUTER_TTL_MS = 3600_000L

private fun ImBackendServer.HttpCall.field(name: String): JsonElement? =
    (body as? JsonObject)?.get(name)?.takeUnless { it.isJsonNull }

/** Registers the HTTP routes on this server; returns it. */
fun ImBackendServer.registerHttpApi(): ImBackendServer {
    val s = state
    fun login(call: ImBackendServer.HttpCall) = s.userIdFor(call.token) ?: throw BusinessError(401, "login expired")
    fun user(id: String?) = s.users[id] ?: throw BusinessError(404, "user not found: $id")

    // What [viewer] may see of [id]'s presence; null for a non-friend in the FRIEND scene.
    fun presence(viewer: String, id: String, scene: String?): Map<String, Any?>? {
        val target = s.users[id] ?: return null
        if (scene == "FRIEND" && !s.areFriends(viewer, id)) return null
        val visible = target.showOnlineStatus
        return mapOf(
            "userId" to id.toLong(), "userName" to target.name, "visible" to visible,
            "online" to (visible && sessions.containsKey(id)), "lastSeenAt" to target.lastSeenAt.takeIf { visible },
        )
    }

    fun share(share: BackendState.Share?) = share?.let {
        mapOf(
            "code" to "${baseUrl}s/${it.shortCode}", "shortCode" to it.shortCode, "expire" to it.expire,
            "userId" to it.userId.toLong(), "source" to "${baseUrl}u/${it.userId}",
        )
    }

    fun ownShare(userId: String) = s.shares.values.firstOrNull { it.userId == userId && it.expire > System.currentTimeMillis() }

    fun newShare(userId: String): BackendState.Share {
        s.shares.values.removeIf { it.userId == userId }
        val code = UUID.randomUUID().toString().take(8)
        return BackendState.Share(code, userId, System.currentTimeMillis() + SHARE_TTL_MS).also { s.shares[code] = it }
    }

    // Profiles: the SDK sends no token here.
    route("userDetail") { call ->
        val u = user(call.field("data")?.asString)
        mapOf(
            "id" to u.id.toLong(), "name" to u.name,
            "allowFriendAdd" to true, "showOnlineStatus" to u.showOnlineStatus,
        )
    }

    // Presence and visibility.
    route("v2/user/onlineVisibility") { call ->
        user(login(call)).showOnlineStatus = call.field("showOnlineStatus")!!.asBoolean
        true
    }
    route("v2/user/presence/status/batch") { call ->
        val me = login(call)
        call.field("userIds")!!.asJsonArray.mapNotNull { presence(me, it.asString, call.field("sceneType")?.asString) }
    }
    route("v2/user/presence/status") { call ->
        presence(login(call), call.query["userId"].orEmpty(), call.query["sceneType"])
    }
    onClose { peer -> peer.userId?.let { s.users[it]?.lastSeenAt = System.currentTimeMillis() } }

    // Friendships.
    route("sync/friendship/list.e") { call ->
        val userId = call.field("userId")?.asString ?: login(call)
        s.friendships[userId].orEmpty().map { (friendId, f) ->
            mapOf(
                "friendId" to friendId.toLong(), "remark" to f.remark, "createdAt" to f.createdAt,
                "updatedAt" to f.createdAt, "status" to 1, "disturbStatus" to 0,
            )
        }
    }
    route("sync/friendship/exist.e") { call ->
        login(call)
        s.areFriends(call.field("userId")?.asString.orEmpty(), call.field("friendId")?.asString)
    }

    // Settings.
    route("v2/group/setting/list") { call -> login(call); HashMap(s.settings) }

    // Share codes: by code, or the caller's own when no code is given.
    route("share/info/shortCode") { call ->
        val me = login(call)
        val code = call.field("shortCode")?.asString
        share(if (code == null) ownShare(me) else s.shares[code] ?: throw BusinessError(404, "share not found"))
    }
    route("share/generate") { call -> login(call).let { share(ownShare(it) ?: newShare(it)) } }
    route("share/forceGenerate") { call -> share(newShare(login(call))) }

    // Router: a signed, AES-GCM sealed list of gateways (this server) for the requested channel.
    route("router/config") { call ->
        val channel = call.query["channel"] ?: call.field("channel")?.asString.orEmpty()
        val now = System.currentTimeMillis()
        val gateways = listOf(mapOf("id" to "local", "region" to "local", "https" to baseUrl, "ws" to wsUrl, "priority" to 1, "weight" to 1))
        val config = mapOf("version" to "1", "issuedAt" to now, "expireAt" to now + ROUTER_TTL_MS, "region" to "local", "gateways" to gateways)
        val nonce = UUID.randomUUID().toString().toByteArray().copyOf(12)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(s.routerAesKey.toByteArray(), "AES"), GCMParameterSpec(128, nonce))
        val b64 = Base64.getEncoder()
        val fields = listOf("1", now, now + ROUTER_TTL_MS, "AES/GCM/NoPadding", b64.encodeToString(nonce),
            b64.encodeToString(cipher.doFinal(gson.toJson(config).toByteArray())), channel)
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(s.routerResponseSecret.toByteArray(), "HmacSHA256")) }
        mapOf(
            "version" to fields[0], "issuedAt" to now, "expireAt" to fields[2], "algorithm" to fields[3],
            "nonce" to fields[4], "ciphertext" to fields[5], "channel" to channel,
            "signature" to b64.encodeToString(mac.doFinal(fields.joinToString("|").toByteArray())),
        )
    }
    return this
}
