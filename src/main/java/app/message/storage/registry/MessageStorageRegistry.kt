package app.message.storage.registry

import androidx.room.Room
import app.sdk.SdkRouteRegistry
import com.talrorel.core.impl.network.LDSdkNetworkApiImpl
import com.talrorel.core.impl.storage.chat.LDChatRepository
import com.talrorel.core.impl.storage.message.db.database.LDMessageDatabase
import com.talrorel.core.impl.storage.message.db.database.LDMessageMigrations
import com.talrorel.core.impl.storage.message.provider.LDMessageStorageBundle
import com.blankj.utilcode.util.Utils
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference

/**
 * 消息存储注册表。
 * 负责按 owner 维护消息数据库与仓库包装器缓存。
 */
object MessageStorageRegistry {
    internal val currentOwner = AtomicReference("default")
    private val databaseMap = ConcurrentHashMap<String, LDMessageDatabase>()
    private val bundleMap = ConcurrentHashMap<String, LDMessageStorageBundle>()

    /**
     * 获取当前 owner。
     * @return 当前消息存储所属 owner。
     */
    fun getOwner(): String = currentOwner.get()

    /**
     * 获取或创建消息存储 bundle。
     * @param owner 需要获取消息存储 bundle 的 owner。
     * @return 该 owner 对应的消息存储 bundle。
     */
    fun getOrCreateBundle(owner: String?): LDMessageStorageBundle {
        val normalizedOwner = normalizeOwner(owner)
        // Lock-free read first; on a miss, re-check under the lock so that concurrent callers for
        // one owner share a single bundle.
        return bundleMap[normalizedOwner] ?: synchronized(this) {
            bundleMap[normalizedOwner] ?: LDMessageStorageBundle(
                db = getDatabase(normalizedOwner),
                ownerUserId = normalizedOwner,
                networkManager = LDSdkNetworkApiImpl,
                contactManager = SdkRouteRegistry.current().userProfileSource
            ).also { bundleMap[normalizedOwner] = it }
        }
    }

    /**
     * 获取会话仓库。
     * @param owner 需要获取会话仓库的 owner。
     * @return 该 owner 对应的会话仓库实例。
     */
    fun getChatRepository(owner: String?): LDChatRepository {
        return getOrCreateBundle(owner).chatRepository
    }

    /**
     * 规范化 owner。
     * @param owner 原始 owner。
     * @return 可用于指导消息存储隔离的 owner。
     */
    internal fun normalizeOwner(owner: String?): String {
        // Null, empty and whitespace-only owners all fall back to "default". Trimming makes "
        // alice " and "alice" share one store.
        return owner?.trim().orEmpty().ifBlank { "default" }
    }

    /**
     * 获取消息数据库。
     * @param owner 需要获取消息数据库的 owner。
     * @return 该 owner 对应的消息数据库实例。
     */
    internal fun getDatabase(owner: String): LDMessageDatabase {
        // Same double-checked pattern as the bundle map. Locks on this are re-entrant, so the
        // nested call from getOrCreateBundle cannot deadlock.
        return databaseMap[owner] ?: synchronized(this) {
            databaseMap[owner] ?: Room.databaseBuilder(
                Utils.getApp().applicationContext,
                LDMessageDatabase::class.java,
                getDbNameForOwner(owner)
            )
                .addMigrations(*LDMessageMigrations.ALL_MIGRATIONS)
                .fallbackToDestructiveMigration()
                .build()
                .also { databaseMap[owner] = it }
        }
    }

    /**
     * SHA-256 字节格式化为十六进制字符串。
     */
    private val Sha256HexTransform = { byte: Byte ->
        "%02x".format(byte.toInt() and 0xff)
    }

    /**
     * 构造 owner 唯一消息库文件名。
     * @param owner 当前 owner。
     * @return 消息数据库文件名。
     */
    private fun getDbNameForOwner(owner: String): String {
        // Hashing turns any owner string into a filename-safe name. Kotlin's toByteArray encodes
        // the string as UTF-8.
        val bytes = MessageDigest.getInstance("SHA-256").digest(owner.toByteArray())
        // 16 hex characters are the first 8 digest bytes, giving names like "ld_im_" plus 16 hex
        // digits plus ".db".
        val shortHash = bytes.joinToString("") { Sha256HexTransform(it) }.take(16)
        return "ld_im_$shortHash.db"
    }
}
