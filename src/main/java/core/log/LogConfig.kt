package core.log

/**
 * 日志输出配置；enabled 为 false 时 SdkLogger 不再输出。
 */
data class LogConfig(
    val enabled: Boolean = true,
    val minPriority: Int = android.util.Log.DEBUG,
)
