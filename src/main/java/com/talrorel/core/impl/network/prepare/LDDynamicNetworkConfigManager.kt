/*
 * Chooses the network config for this run: the compiled config unchanged, a still-valid cached
 * endpoint, or an endpoint fetched now from the Router, merged over the compiled config. The fetch
 * uses the shared OkHttp client on the IO dispatcher. The signed envelope in the reply's data
 * field is checked for channel, expiry and HMAC-SHA256 signature before its ciphertext is
 * decrypted and the best gateway is chosen. Any exception along that path is logged, and the
 * compiled config is returned instead.
 */
package com.talrorel.core.impl.network.prepare

import android.util.Base64
import app.config.LDResolvedNetworkConfig
import app.config.LDRouterCompiledConfig
import app.network.dynamic.EndpointConfigMerger
import app.network.dynamic.LDDynamicNetworkConfigCache
import app.network.dynamic.LDDynamicNetworkConfigPrepareResult
import app.network.dynamic.LDDynamicNetworkEndpoint
import app.network.dynamic.LDRouterConfig
import app.network.dynamic.LDRouterEnvelope
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.talrorel.core.impl.network.LDSdkNetworkApiImpl
import java.security.MessageDigest
import java.util.concurrent.atomic.AtomicReference
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lib.im.sdk.core.diagnostics.logging.SdkLogger
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 动态网络配置：决定本次使用编译期配置、缓存网关还是 Router 下发的网关。
 */
internal object LDDynamicNetworkConfigManager {
    private val gson = Gson()

    /** 最近一次 Router 下发的网关，按 Router 请求 key 缓存到 expireAt。 */
    private val cache = AtomicReference<LDDynamicNetworkConfigCache?>(null)

    /**
     * Router 未配置（requestDomain 为空）时原样返回编译期配置；Router 拉取或校验失败时同样回退。
     */
    suspend fun prepare(
        compiledConfig: LDResolvedNetworkConfig,
        routerConfig: LDRouterCompiledConfig,
    ): LDDynamicNetworkConfigPrepareResult {
        // Fallback result, returned on every path that cannot produce an endpoint.
        val compiled = LDDynamicNetworkConfigPrepareResult(compiledConfig, LDDynamicNetworkConfigSource.COMPILED, null)
        if (routerConfig.requestDomain.isBlank()) return compiled
        // A cached entry is reused only when domain, path and channel all match the current Router
        // config.
        val key = "${routerConfig.requestDomain}|${routerConfig.requestPath}|${routerConfig.channel}"
        val now = System.currentTimeMillis()
        // An entry past its endpoint's expireAt is ignored and a fetch is made, and the entry
        // stays in place until a successful fetch replaces it.
        val cached = cache.get()?.takeIf { it.routerRequestKey == key && it.endpoint.expireAt > now }
        // Any throwable from the fetch is logged and becomes the compiled fallback.
        val endpoint = cached?.endpoint ?: runCatching { fetchEndpoint(routerConfig, now) }
            .onFailure { SdkLogger.warn("LDDynamicNetworkConfig", "router failed: ${it.message}", it) }
            .getOrNull()
            ?: return compiled
        // Only a fresh fetch writes the cache, with the key and fetch time; a cache hit leaves it
        // as it is.
        if (cached == null) cache.set(LDDynamicNetworkConfigCache(key, endpoint, now))
        // source is CACHE on a hit and ROUTER after a fetch, and the endpoint is returned so
        // callers see which gateway was merged in.
        return LDDynamicNetworkConfigPrepareResult(
            config = EndpointConfigMerger.applyEndpoint(compiledConfig, endpoint),
            source = if (cached != null) LDDynamicNetworkConfigSource.CACHE else LDDynamicNetworkConfigSource.ROUTER,
            endpoint = endpoint,
        )
    }

    /**
     * 拉取 Router 回包 {code, msg, data: envelope}，校验签名与有效期后解密出网关列表，取优先级最高（数值最小）、权重最大的网关。
     */
    private suspend fun fetchEndpoint(router: LDRouterCompiledConfig, now: Long): LDDynamicNetworkEndpoint {
        // The same four parameters go into a JSON body for POST or into the query string
        // otherwise.
        val params = mapOf(
            "channel" to router.channel, "platform" to router.platform,
            "locale" to router.localeTag, "timezone" to router.timezone,
        )
        // Slashes are trimmed at the join so one separates domain and path; toHttpUrl throws on an
        // invalid URL, which prepare turns into the fallback.
        val url = (router.requestDomain.trimEnd('/') + "/" + router.requestPath.trimStart('/')).toHttpUrl()
        // The method is matched without regard to case; anything other than POST is sent as GET.
        val request = if (router.method.equals("POST", ignoreCase = true)) {
            Request.Builder().url(url).post(gson.toJson(params).toRequestBody())
        } else {
            Request.Builder().url(url.newBuilder().apply { params.forEach { addQueryParameter(it.key, it.value) } }.build())
        }.build()
        // execute() blocks, hence the IO dispatcher; a non-2xx status throws through check.
        val body = withContext(Dispatchers.IO) {
            LDSdkNetworkApiImpl.client.newCall(request).execute().use { response ->
                check(response.isSuccessful) { "HTTP ${response.code}" }
                response.body?.string().orEmpty()
            }
        }
        // Only the data field is parsed; the outer code and msg are not examined.
        val envelope = gson.fromJson(JsonParser.parseString(body).asJsonObject.get("data"), LDRouterEnvelope::class.java)
        // The envelope must be for the requested channel and must not have expired.
        check(envelope.channel == router.channel) { "channel mismatch: ${envelope.channel}" }
        check(envelope.expireAt > now) { "envelope expired" }
        // The signed string is these seven fields joined with "|" in this fixed order, so changing
        // the order or the fields breaks verification.
        val signed = listOf(
            envelope.version, envelope.issuedAt, envelope.expireAt, envelope.algorithm,
            envelope.nonce, envelope.ciphertext, envelope.channel,
        ).joinToString("|")
        // The key is responseSecret's UTF-8 bytes.
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(router.responseSecret.toByteArray(), "HmacSHA256")) }
        val expected = mac.doFinal(signed.toByteArray())
        // The signature is standard Base64 without line wraps; MessageDigest.isEqual compares the
        // whole arrays.
        check(MessageDigest.isEqual(expected, Base64.decode(envelope.signature, Base64.NO_WRAP))) { "bad signature" }
        // The transformation comes from the envelope, while the GCMParameterSpec expects a GCM
        // mode with a 128-bit tag and the nonce as IV.
        val cipher = Cipher.getInstance(envelope.algorithm)
        cipher.init(
            Cipher.DECRYPT_MODE,
            SecretKeySpec(router.aesKey.toByteArray(), "AES"),
            GCMParameterSpec(128, Base64.decode(envelope.nonce, Base64.NO_WRAP)),
        )
        // doFinal throws if the GCM tag does not verify, which ends in the compiled fallback.
        val plain = cipher.doFinal(Base64.decode(envelope.ciphertext, Base64.NO_WRAP))
        val config = gson.fromJson(String(plain, Charsets.UTF_8), LDRouterConfig::class.java)
        // Lowest priority wins and ties go to the highest weight; e.g. (1, 5), (1, 9), (2, 100) as
        // (priority, weight) picks (1, 9). An empty list throws.
        val gateway = config.gateways.minWithOrNull(compareBy({ it.priority }, { -it.weight }))
            ?: error("no gateway")
        // tcp is split at its last colon: "host:8443" gives host "host" and port 8443, while a
        // value with no colon is all host and the port is null; a blank gateway region falls back
        // to the config's region.
        return LDDynamicNetworkEndpoint(
            version = config.version,
            issuedAt = config.issuedAt,
            expireAt = config.expireAt,
            region = gateway.region.ifBlank { config.region },
            gatewayId = gateway.id,
            baseUrl = gateway.https,
            tcpHost = gateway.tcp.substringBeforeLast(':').ifBlank { null },
            tcpPort = gateway.tcp.substringAfterLast(':', "").toIntOrNull(),
            wsUrl = gateway.ws.ifBlank { null },
        )
    }
}
