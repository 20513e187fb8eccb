/*
 * Turns loosely shaped payloads into a BusinessUser by trying several alternative field names for
 * id, nickname and logo. parseBusinessUser unwraps BaseRes and treats a bare string or number as
 * an id. For a JSONObject or Map it reads fields through the two first-string helpers, and
 * recurses into container keys when the top level has none of them. Each key list is in priority
 * order: the first key holding a non-blank string or number wins.
 */
package app.im

import com.lorretec.lv.base.http.BaseRes
import org.json.JSONObject

internal object BusinessUserParser {
    @JvmField
    val userIdKeys = listOf("uuid", "userId", "user_id", "businessUserId", "producerUserId", "id")
    @JvmField
    val nicknameKeys = listOf("nickName", "nickname", "userName", "producerName", "name")
    @JvmField
    val logoKeys = listOf("logo", "thumb", "avatar", "avatarUrl", "imgUrl", "producerLogo")
    @JvmField
    val containerKeys = listOf("data", "user", "userInfo", "info")

    // Looks into nested container keys when the object itself has no user fields.
    @JvmStatic
    fun parseBusinessUser(source: Any?): BusinessUser? {
        when (source) {
            null -> return null
            is BaseRes<*> -> return parseBusinessUser(source.data)
            is String -> {
                val value = source.trim()
                return if (value.isEmpty()) null else BusinessUser(businessUserId = value)
            }

            is Number -> {
                // The number becomes the constructor's first argument, so 1024 gives
                // businessUserId "1024" with no name or logo.
                return source.toString().trim().takeIf { it.isNotEmpty() }?.let(::BusinessUser)
            }

            is JSONObject -> {
                val user = BusinessUser(
                    businessUserId = source.firstStringFromJson(userIdKeys),
                    nickName = source.firstStringFromJson(nicknameKeys),
                    logo = source.firstStringFromJson(logoKeys),
                )
                // One non-empty field is enough to accept this level; the others may stay null.
                if (!user.businessUserId.isNullOrEmpty() || !user.nickName.isNullOrEmpty() || !user.logo.isNullOrEmpty()) {
                    return user
                }
                // Containers are tried in containerKeys order and the first that parses wins, so
                // {"data":{}, "user":{"name":"A"}} yields nickName "A", because the empty data
                // object returns null.
                containerKeys.forEach { key ->
                    if (!source.has(key)) return@forEach
                    parseBusinessUser(source.opt(key))?.let { return it }
                }
                return null
            }

            is Map<*, *> -> {
                val user = BusinessUser(
                    businessUserId = source.firstStringFromMap(userIdKeys),
                    nickName = source.firstStringFromMap(nicknameKeys),
                    logo = source.firstStringFromMap(logoKeys),
                )
                if (!user.businessUserId.isNullOrEmpty() || !user.nickName.isNullOrEmpty() || !user.logo.isNullOrEmpty()) {
                    return user
                }
                containerKeys.forEach { key ->
                    if (!source.containsKey(key)) return@forEach
                    parseBusinessUser(source[key])?.let { return it }
                }
                return null
            }

            else -> return null
        }
    }

    @JvmStatic
    fun JSONObject.firstStringFromJson(keys: List<String>): String? {
        keys.forEach { key ->
            if (!has(key)) return@forEach
            // Booleans, nested objects and arrays are skipped so a later key can still match; for
            // example, {"uuid": true, "id": 7} gives "7".
            val value = when (val raw = opt(key)) {
                null -> null
                is String -> raw.trim()
                is Number -> raw.toString().trim()
                else -> null
            }
            if (!value.isNullOrEmpty()) return value
        }
        return null
    }

    @JvmStatic
    fun Map<*, *>.firstStringFromMap(keys: List<String>): String? {
        keys.forEach { key ->
            if (!containsKey(key)) return@forEach
            // Follows the same rules as the JSON variant; a key mapped to null is skipped just
            // like a missing key.
            val value = when (val raw = this[key]) {
                null -> null
                is String -> raw.trim()
                is Number -> raw.toString().trim()
                else -> null
            }
            if (!value.isNullOrEmpty()) return value
        }
        return null
    }

    /**
     * When built by the parser, each field is either null or a trimmed, non-empty string.
     */
    data class BusinessUser(
        val businessUserId: String? = null,
        val nickName: String? = null,
        val logo: String? = null,
    )
}
