/*
 * Plain HashMaps are not thread-safe, so every access goes through lock.
 */
package sdk.api.cache

/**
 * 进程内的两级内存缓存；读写都在 [lock] 下进行，切换用户时清空。
 */
object MemoryCaches {
    val lock = Any()
    val primaryCache = HashMap<String, Any>()
    val secondaryCache = HashMap<String, Any>()
}
