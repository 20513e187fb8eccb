package app

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * SDK HTTP 客户端的构建入口。
 */
object NetworkHttpClient {
    /**
     * 默认请求超时（毫秒）。
     */
    const val defaultTimeoutMs: Long = 15_000L

    /**
     * 创建 OkHttpClient；连接、读、写共用默认超时。
     */
    fun create(): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(defaultTimeoutMs, TimeUnit.MILLISECONDS)
        .readTimeout(defaultTimeoutMs, TimeUnit.MILLISECONDS)
        .writeTimeout(defaultTimeoutMs, TimeUnit.MILLISECONDS)
        .build()
}
