package f.n.a.b.k.config

import app.config.ResolvedNetworkConfig
import com.blankj.utilcode.util.DeviceUtils
import java.util.concurrent.atomic.AtomicReference

/**
 * 网络配置与设备标识的公共入口，
 * 配置通过原子引用无锁读取。
 */
object ConfigStore {
    val sharedTextRef = AtomicReference<String?>(null)
    val configRef = AtomicReference(ResolvedNetworkConfig())
    /**
     * This is a getter, so every read calls getUniqueDeviceId() again and nothing is cached here.
     */
    private val DEVICE_ID: String
        get() = DeviceUtils.getUniqueDeviceId()


    val deviceId: String get() = DEVICE_ID

    fun getConfig(): ResolvedNetworkConfig {
        return configRef.get()
    }

    fun getSharedText(): String? = sharedTextRef.get()
}
