/*
 * This is a suspending key-value contract; get takes a Class because T is erased at runtime.
 */
package core.storage

interface PreferenceStore {
    suspend fun <T> put(key: String, value: T)
    suspend fun remove(key: String)
    suspend fun <T> get(key: String, defaultValue: T, clazz: Class<T>): T
}
