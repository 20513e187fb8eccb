/*
 * Two storage scopes for a managed file: cache or persistent.
 */
package com.talrorel.core.impl.storage

/**
 * 托管文件的存放作用域：缓存目录或持久目录。
 */
enum class LDManagedFileScope {
    CACHE,
    PERSISTENT,
}
