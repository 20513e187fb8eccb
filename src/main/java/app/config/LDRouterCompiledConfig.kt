package app.config

/**
 * Every key, domain and path defaults to empty; only channel has a value.
 */
data class LDRouterCompiledConfig(

    val requestDomain: String = "",

    val requestPath: String = "",

    val channel: String = "cn2",

    /**
     * Router 请求密钥。
     */
    val requestSecret: String = "",

    /**
     * Router 响应密钥。
     */
    val responseSecret: String = "",

    /**
     * Router 响应 AES key。
     */
    val aesKey: String = "",

    /**
     * Router 请求的语言、时区、平台与 HTTP 方法。
     */
    val localeTag: String = "",
    val timezone: String = "",
    val platform: String = "",
    val method: String = "",
)
