/*
 * Formats a log line as the event in brackets, then the action, then each key=value pair in
 * argument order.
 */
package im.common.logging

/**
 * 结构化日志文本：事件名、动作与 key=value 字段，例如 "[INIT_FLOW] skip reason=already_initialized"。
 */
object EventBuilder {
    fun build(event: String, action: String, vararg fields: Pair<String, Any?>): String {
        return buildString {
            append('[').append(event).append("] ").append(action)
            // Values are appended with toString, and a null value prints as null; for example,
            // "reason" to null appends reason=null.
            fields.forEach { (key, value) -> append(' ').append(key).append('=').append(value) }
        }
    }
}
