/*
 * Gson deserializer that turns any JSON primitive into a nullable String, so a field typed as text
 * accepts numbers and booleans, and JSON null maps to null.
 */
package f.n.a.b.k.adapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import java.lang.reflect.Type

object StringAdapter : JsonDeserializer<String?> {
    override fun deserialize(json: JsonElement, type: Type, context: JsonDeserializationContext): String? {
        if (json is JsonNull) return null
        // Arrays and objects are not primitives, so Gson's asJsonPrimitive throws for them before
        // the when is reached.
        val p = json.asJsonPrimitive
        return when {
            p.isString -> p.asString                  // JSON 字符串 -> 原样
            p.isNumber -> p.asNumber.toString()       // 数字 -> 转字符串
            else -> json.toString()                    // 其他原始值（如布尔）-> JSON 文本
        }
    }
}
