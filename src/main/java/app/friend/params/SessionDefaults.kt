package app.friend.params

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference

/**
 * SDK 会话默认值。
 */
internal object SessionDefaults {

    /**
     * SDK 内部兜底 owner 标识。
     */
    val anonymousOwner = AtomicReference("anonymous")

    /**
     * 以字符串为键的附加数据缓存。
     */
    val hostExtra = ConcurrentHashMap<String, Any>()
}
