/*
 * Bounded key-value store that drops the least recently accessed entries once the count passes
 * maxSize.
 */
package f.n.a.b.cache

/**
 * 通用 LRU 缓存容器。
 */
internal class LruCache<K, V>(
    private val maxSize: Int
) {
    init {
        require(maxSize > 0) { "maxSize must be greater than 0" }
    }

    private val lock = Any()
    /**
     * Access order makes the first entry the least recently used.
     */
    private val entries = LinkedHashMap<K, V>(maxSize, 0.75f, true)

    // 超过 maxSize 条时按访问顺序淘汰最早的条目
    fun evictExcess() {
        while (entries.size > maxSize) {
            val eldestKey = entries.entries.firstOrNull()?.key ?: return
            entries.remove(eldestKey)
        }
    }
}
