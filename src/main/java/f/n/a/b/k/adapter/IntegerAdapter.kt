/*
 * Gson deserializer that reads a nullable Int from a JSON number or a numeric string, returning
 * null for JSON null, blank or unparsable strings and other primitives.
 */
package f.n.a.b.k.adapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import java.lang.reflect.Type

object IntegerAdapter : JsonDeserializer<Int?> {
    override fun deserialize(json: JsonElement, type: Type, context: JsonDeserializationContext): Int? {
        if (json is JsonNull) return null
        val p = json.asJsonPrimitive
        return when {
            p.isNumber -> p.asInt
            // Example: " 42 " trims to 42, while "" or "abc" give null instead of throwing.
            p.isString -> (p.asString.trim().takeIf { it.isNotEmpty() }?.toIntOrNull())
            else -> null
        }
    }
}
