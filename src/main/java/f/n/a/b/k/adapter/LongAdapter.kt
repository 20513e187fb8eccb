/*
 * Gson deserializer that reads a nullable Long from a JSON number or a numeric string, returning
 * null for JSON null, blank or unparsable strings and other primitives.
 */
package f.n.a.b.k.adapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import java.lang.reflect.Type

object LongAdapter : JsonDeserializer<Long?> {
    override fun deserialize(json: JsonElement, type: Type, context: JsonDeserializationContext): Long? {
        if (json is JsonNull) return null
        val p = json.asJsonPrimitive
        return when {
            p.isNumber -> p.asLong
            // Example: " 9000000000 " trims to that Long, while "" or "x1" give null instead of
            // throwing.
            p.isString -> (p.asString.trim().takeIf { it.isNotEmpty() }?.toLongOrNull())
            else -> null
        }
    }
}
