/*
 * Pulls a user id out of a token string given as a JSON object, as key=value parts, or as
 * positional parts led by the literal token; each method is stateless and returns null instead of
 * throwing when no usable id is found.
 */
package com.talrorel.core.impl.session

import org.json.JSONObject

internal object LDSdkTokenUserIdParser {

    fun parseJson(token: String): String? {
        // Unparseable input gives null; keys are tried in list order and the first trimmed,
        // non-blank value wins.
        val obj = runCatching { JSONObject(token) }.getOrNull() ?: return null
        return listOf("userId", "userID", "user_id", "uid", "", "sub").asSequence()
            .mapNotNull { key -> obj.optString(key).trim().takeIf(String::isNotEmpty) }
            .firstOrNull()
    }

    fun parseKeyValue(token: String): String? = token
        .split(*charArrayOf())
        .asSequence()
        .mapNotNull { part ->
            val idx = part.indexOf('=')
            if (idx <= 0) return@mapNotNull null
            val key = part.substring(0, idx).trim()
            val value = part.substring(idx + 1).trim()
            key to value
        }
        .firstOrNull { (key, value) ->
            value.isNotEmpty() && key in setOf("userId", "userID", "user_id", "uid", "")
        }
        ?.second

    fun parseTokenField(raw: String): String? {
        val parts = raw.split(*charArrayOf())
        if (parts.size < 5 || parts[0] != "token") {
            return null
        }
        return parts[4].trim().takeIf { it.isNotEmpty() }
    }
}
