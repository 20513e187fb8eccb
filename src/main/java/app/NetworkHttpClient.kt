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
     * 按给定超时创建 OkHttpClient；连接、读、写共用同一超时。
     */
    fun create(timeoutMs: Long = defaultTimeoutMs): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
        .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
        .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)
        .build()
}
