/*
 * Keeps process-wide state in atomic references for shared text, the resolved network config and
 * the session token, and exposes the device id; the references are public, so callers write them
 * directly.
 */
package f.n.a.b.k.config

import app.config.LDResolvedNetworkConfig as ResolvedNetworkConfig
import com.blankj.utilcode.util.DeviceUtils
import java.util.concurrent.atomic.AtomicReference

/**
 * 网络配置与设备标识的公共入口，
 * 配置通过原子引用无锁读取。
 */
object ConfigStore {
    val sharedTextRef = AtomicReference<String?>(null)
    /**
     * Starts with a default-constructed config, so getConfig has a value even before any write.
     */
    val configRef = AtomicReference(ResolvedNetworkConfig())
    /**
     * 当前会话的登录凭证，恢复会话时写入。
     */
    val tokenRef = AtomicReference<String?>(null)
    /**
     * Not cached: each read calls DeviceUtils.getUniqueDeviceId again.
     */
    private val DEVICE_ID: String
        get() = DeviceUtils.getUniqueDeviceId()


    val deviceId: String get() = DEVICE_ID

    fun getConfig(): ResolvedNetworkConfig {
        return configRef.get()
    }

    fun getSharedText(): String? = sharedTextRef.get()

    fun getToken(): String? = tokenRef.get()
}
