/*
 * Turns history responses of loose shape into a HistoryPage holding messages, a next cursor and a
 * more flag. The payload may be org.json objects and arrays, Kotlin maps and lists, or a BaseRes
 * wrapper. parsePage branches on the payload type, unwraps nested list containers, and passes each
 * element to parseMessage. parseMessage fills every HistoryMessage field from the first key in
 * that field's alias list that yields a non-blank string or number. The JSONObject and Map paths
 * share the same key lists, so the order of each list decides which key wins when several are
 * present.
 */
package app.im

import com.lorretec.lv.base.http.BaseRes
import org.json.JSONArray
import org.json.JSONObject

object HistoryParser {
    data class HistoryMessage(
        val messageId: String?,
        val fromUuid: String?,
        val toUuid: String?,
        val content: String?,
        val messageType: String?,
        val seq: String?,
        val time: String?
    )

    data class HistoryPage(
        val messages: List<HistoryMessage>,
        val nextEndSeq: String?,
        val hasMore: Boolean
    )

    val listKeys = listOf("list", "records", "items", "data")
    val cursorKeys = listOf("end_seq", "endSeq", "nextEndSeq", "next_end_seq", "nextCursor", "next_cursor", "cursor")
    val moreKeys = listOf("hasMore", "has_more", "more")
    val messageIdKeys = listOf("msgId", "messageId", "uniqueId", "id", "clientMsgId", "serverMsgId")
    val senderKeys = listOf("from_uuid", "fromUuid", "senderUuid", "senderId", "fromUserId", "userId", "producerUserId")
    val receiverKeys = listOf("to_uuid", "toUuid", "receiverUuid", "receiverId", "toUserId", "consumerUserId")
    val contentKeys = listOf("txt", "text", "content", "message", "body")
    val typeKeys = listOf("type", "msgType", "messageType")
    val contentTypeKeys = listOf("content_type", "contentType")
    /**
     * end_seq and endSeq are in both this list and cursorKeys, so an object that carries them
     * counts as having message fields, and its seq field is filled from them.
     */
    val seqKeys = listOf("seq", "sequence", "end_seq", "endSeq")
    val timeKeys = listOf("createdAt", "created_at", "createTime", "time", "timestamp", "microtime", "sendTime")

    /**
     * Returns null for null or unsupported payloads; a bare list or array gives a page with no
     * cursor and hasMore false, because there is no surrounding object to read those from.
     */
    fun parsePage(payload: Any?): HistoryPage? {
        return when (payload) {
            null -> null
            is BaseRes<*> -> parsePage(payload.data)
            is JSONObject -> parsePage(payload)
            is List<*> -> HistoryPage(payload.mapNotNull { parseMessage(it) }, null, false)
            is JSONArray -> HistoryPage((0 until payload.length()).mapNotNull { parseMessage(payload.opt(it)) }, null, false)
            is Map<*, *> -> parsePage(payload)
            else -> null
        }
    }

    private fun parsePage(json: JSONObject): HistoryPage? {
        // Only the first list key present is used; with both "list" and "data", "data" is ignored
        // even when "list" does not hold an array.
        val listNode = listKeys.firstOrNull { json.has(it) }?.let { json.opt(it) }
        // A nested object under a list key, such as data holding {list, hasMore}, is parsed
        // recursively, and the outer cursor and more flag only fill gaps in the inner page.
        if (listNode is Map<*, *> || listNode is JSONObject) {
            val nested = parsePage(listNode)
            // If the nested object yields nothing, parsing goes on as though the list key held no
            // list.
            if (nested != null) {
                return mergePage(nested, findString(json, cursorKeys), findBoolean(json, moreKeys))
            }
        }
        // An empty array still gives an empty, non-null list, so the result is an empty page and
        // not null.
        val directList = parseMessages(listNode)
        // A key counts as present even when its value is blank or null, so such an object can pass
        // this check and still be dropped later by isEmptyMessage.
        val hasMessageFields = messageIdKeys.any { json.has(it) } ||
            senderKeys.any { json.has(it) } ||
            receiverKeys.any { json.has(it) } ||
            contentKeys.any { json.has(it) } ||
            typeKeys.any { json.has(it) } ||
            contentTypeKeys.any { json.has(it) } ||
            seqKeys.any { json.has(it) } ||
            timeKeys.any { json.has(it) }
        // An object with neither a list nor any message key gives null instead of an empty page.
        if (directList == null && !hasMessageFields) return null

        // Without a list node the object itself is treated as a single message
        val messages = directList ?: listOfNotNull(parseJsonMessage(json))
        // A cursor is read only when a list was found, so the end_seq of a single-message object
        // becomes its seq and is not taken as the next cursor.
        val nextCursor = if (directList != null) findString(json, cursorKeys) else null
        // A missing or unparseable more flag means false.
        val hasMore = findBoolean(json, moreKeys) ?: false
        return HistoryPage(messages, nextCursor, hasMore)
    }

    /**
     * Mirrors the JSONObject version step for step, using containsKey and map lookups in place of
     * has and opt.
     */
    private fun parsePage(map: Map<*, *>): HistoryPage? {
        val listNode = listKeys.firstOrNull { map.containsKey(it) }?.let { map[it] }
        if (listNode is Map<*, *> || listNode is JSONObject) {
            val nested = parsePage(listNode)
            if (nested != null) {
                return mergePage(nested, findMapString(map, cursorKeys), findMapBoolean(map, moreKeys))
            }
        }
        val directList = parseMessages(listNode)
        val hasMessageFields = messageIdKeys.any { map.containsKey(it) } ||
            senderKeys.any { map.containsKey(it) } ||
            receiverKeys.any { map.containsKey(it) } ||
            contentKeys.any { map.containsKey(it) } ||
            typeKeys.any { map.containsKey(it) } ||
            contentTypeKeys.any { map.containsKey(it) } ||
            seqKeys.any { map.containsKey(it) } ||
            timeKeys.any { map.containsKey(it) }
        if (directList == null && !hasMessageFields) return null

        // Without a list node the map itself is treated as a single message
        val messages = directList ?: listOfNotNull(parseMapMessage(map))
        val nextCursor = if (directList != null) findMapString(map, cursorKeys) else null
        val hasMore = findMapBoolean(map, moreKeys) ?: false
        return HistoryPage(messages, nextCursor, hasMore)
    }

    /**
     * Any other element, such as a string or number inside a list, gives null and is skipped by
     * the callers' mapNotNull.
     */
    fun parseMessage(value: Any?): HistoryMessage? {
        return when (value) {
            is JSONObject -> parseJsonMessage(value)
            is Map<*, *> -> parseMapMessage(value)
            else -> null
        }
    }

    fun parseJsonMessage(json: JSONObject): HistoryMessage? {
        val message = HistoryMessage(
            messageId = findString(json, messageIdKeys),
            fromUuid = findString(json, senderKeys),
            toUuid = findString(json, receiverKeys),
            content = findString(json, contentKeys),
            messageType = resolveMessageType(findString(json, typeKeys), findString(json, contentTypeKeys)),
            seq = findString(json, seqKeys),
            time = findString(json, timeKeys)
        )
        // The message is kept if at least one field resolved to a non-empty value.
        if (isEmptyMessage(message)) return null
        return message
    }

    /**
     * Map counterpart of parseJsonMessage, using the same alias lists and the same emptiness
     * check.
     */
    fun parseMapMessage(map: Map<*, *>): HistoryMessage? {
        val message = HistoryMessage(
            messageId = findMapString(map, messageIdKeys),
            fromUuid = findMapString(map, senderKeys),
            toUuid = findMapString(map, receiverKeys),
            content = findMapString(map, contentKeys),
            messageType = resolveMessageType(findMapString(map, typeKeys), findMapString(map, contentTypeKeys)),
            seq = findMapString(map, seqKeys),
            time = findMapString(map, timeKeys)
        )
        if (isEmptyMessage(message)) return null
        return message
    }

    /**
     * Returns null, not an empty list, for anything that is not an array or list; the page parsers
     * rely on this to tell "no list" apart from "empty list".
     */
    fun parseMessages(value: Any?): List<HistoryMessage>? {
        return when (value) {
            is JSONArray -> (0 until value.length()).mapNotNull { parseMessage(value.opt(it)) }
            is List<*> -> value.mapNotNull { parseMessage(it) }
            else -> null
        }
    }

    fun resolveMessageType(explicitType: String?, contentType: String?): String? {
        return when {
            // Image beats everything else: type "text" with content_type "image" still resolves to
            // IMAGE.
            isImageType(explicitType) || isImageType(contentType) -> "IMAGE"
            // content_type can only choose TEXT when no explicit type exists; type "5" with
            // content_type "0" fails both image checks and the text check, then stays "5".
            isTextType(explicitType) || (explicitType == null && isTextType(contentType)) -> "TEXT"
            // Otherwise the type, already trimmed by the finders, is passed through with its case
            // unchanged.
            explicitType != null -> explicitType
            else -> contentType
        }
    }

    /**
     * Matching trims and lowercases first, so " TEXT " and "0" both count as text.
     */
    fun isTextType(type: String?): Boolean {
        val value = type?.trim()?.lowercase()
        return value == "0" || value == "text"
    }

    fun isImageType(type: String?): Boolean {
        val value = type?.trim()?.lowercase()
        return value == "1" || value == "photos" || value == "image"
    }

    fun isEmptyMessage(message: HistoryMessage): Boolean {
        return message.messageId.isNullOrEmpty() &&
            message.fromUuid.isNullOrEmpty() &&
            message.toUuid.isNullOrEmpty() &&
            message.content.isNullOrEmpty() &&
            message.messageType.isNullOrEmpty() &&
            message.seq.isNullOrEmpty() &&
            message.time.isNullOrEmpty()
    }

    /**
     * The inner page's values take priority: the outer cursor is used only when the inner page has
     * none, and hasMore is true if either level says so.
     */
    fun mergePage(page: HistoryPage, cursor: String?, hasMore: Boolean?): HistoryPage {
        val resolvedCursor = page.nextEndSeq ?: cursor
        // Inner false with outer null gives false; inner false with outer true gives true.
        val resolvedHasMore = page.hasMore || hasMore == true
        return HistoryPage(page.messages, resolvedCursor, resolvedHasMore)
    }

    /**
     * A key whose value is not a recognisable boolean is skipped, and the next alias is tried;
     * null means no alias parsed.
     */
    fun findBoolean(json: JSONObject, keys: List<String>): Boolean? {
        for (key in keys) {
            if (!json.has(key)) continue
            parseBoolean(json.opt(key))?.let { return it }
        }
        return null
    }

    /**
     * Strings are trimmed and numbers are converted with toString, while booleans, objects, JSON
     * nulls and blank values are skipped so a later alias can supply the field; {"msgId": " ",
     * "id": 12} gives "12".
     */
    fun findString(json: JSONObject, keys: List<String>): String? {
        for (key in keys) {
            if (!json.has(key)) continue
            val value = json.opt(key) ?: continue
            val parsed = when (value) {
                is String -> value.trim()
                is Number -> value.toString().trim()
                else -> null
            }
            if (!parsed.isNullOrEmpty()) return parsed
        }
        return null
    }

    /**
     * Unlike the JSON version, a missing key and a null value look the same here, and both fall
     * through to the next alias.
     */
    fun findMapBoolean(map: Map<*, *>, keys: List<String>): Boolean? {
        for (key in keys) {
            parseBoolean(map[key])?.let { return it }
        }
        return null
    }

    /**
     * Same rules as findString, applied to map lookups, where a missing key and a null value are
     * treated alike.
     */
    fun findMapString(map: Map<*, *>, keys: List<String>): String? {
        for (key in keys) {
            val value = map[key] ?: continue
            val parsed = when (value) {
                is String -> value.trim()
                is Number -> value.toString().trim()
                else -> null
            }
            if (!parsed.isNullOrEmpty()) return parsed
        }
        return null
    }

    /**
     * Accepts real booleans, the strings 1/true/yes and 0/false/no in any case, and numbers, which
     * count as true when their integer part is nonzero; 0.5 truncates to 0 and gives false.
     */
    fun parseBoolean(value: Any?): Boolean? {
        return when (value) {
            is Boolean -> value
            is String -> {
                when (value.trim().lowercase()) {
                    "1", "true", "yes" -> true
                    "0", "false", "no" -> false
                    else -> null
                }
            }
            is Number -> value.toInt() != 0
            else -> null
        }
    }
}
