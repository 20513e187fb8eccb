/*
 * Keeps storage handlers keyed by a string name in a map that supports concurrent access.
 */
package core.storage

import java.util.concurrent.ConcurrentHashMap

/**
 * 存储处理器注册中心。
 */
object StorageRegistry {
    private val handlers = ConcurrentHashMap<String, StorageHandler>()
}
