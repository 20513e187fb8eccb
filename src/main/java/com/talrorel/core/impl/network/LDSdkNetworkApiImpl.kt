/*
 * Sends the SDK's JSON requests over OkHttp and unwraps the server's {code, msg, data} reply into
 * Result2. The public entry points choose only the body, query and headers, and all of them run
 * through execute. execute builds the URL from ConfigStore's current config, sets a per-call
 * timeout, suspends until the call finishes, and sends every failure through fail so that
 * LDNetworkHandlerRegistry hears about it. The same object serves as RepositoryProvider and
 * creates the profile and permission repositories lazily.
 */
package com.talrorel.core.impl.network

import app.NetworkHttpClient
import app.friend.data.AccountRepository
import app.friend.data.FriendRepository
import app.friend.data.PermissionRepository
import app.friend.data.ProfileRepository
import app.friend.data.RepositoryProvider
import app.friend.data.UploadRepository
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.talrorel.core.impl.network.runtime.LDNetworkHandlerRegistry
import f.n.a.b.k.config.ConfigStore
import f.n.a.b.k.result.Result2
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * SDK 的 HTTP 接口层：OkHttp 发送请求，Gson 解析 {code, msg, data} 回包。
 * URL = 当前网络配置的 baseUrl + apiPathPrefix + path。
 */
object LDSdkNetworkApiImpl : RepositoryProvider {
    /**
     * Success is code 200 in the JSON body; the HTTP status is checked separately before it.
     */
    private const val SUCCESS_CODE = 200
    /**
     * A body code of 401 is reported as auth expiry as well as being returned as an ordinary
     * failure.
     */
    private const val AUTH_EXPIRED_CODE = 401
    private val jsonMediaType = "application/json; charset=utf-8".toMediaType()
    private val gson = Gson()

    /**
     * 共享的 OkHttpClient，首次访问时创建。
     */
    val client: OkHttpClient by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { NetworkHttpClient.create() }

    override val profileSource: ProfileRepository by lazy { ProfileRepositoryFactory() }
    override val permissionSource: PermissionRepository by lazy { FriendshipExistFetcherProvider() }
    override val friendSource: FriendRepository
        get() = throw NotImplementedError("FriendRepository has no HTTP implementation; nothing calls it yet")
    override val accountSource: AccountRepository
        get() = throw NotImplementedError("AccountRepository has no HTTP implementation; nothing calls it yet")
    override val uploadSource: UploadRepository
        get() = throw NotImplementedError("UploadRepository has no HTTP implementation; nothing calls it yet")

    /**
     * 每个请求都带的请求头：当前会话的 token（有则带）。
     */
    fun commonHeaders(): Map<String, String> = buildMap {
        // The token is trimmed and left out when null or blank, in which case the map is empty and
        // no token header is sent.
        ConfigStore.getToken()?.trim()?.takeIf { it.isNotEmpty() }?.let { put("token", it) }
    }

    /**
     * request 默认附带的请求头，与 commonHeaders 相同。
     */
    fun buildHeaders(): Map<String, String> = commonHeaders()

    /**
     * POST，data 作为 JSON 请求体；回包的 data 按 tClass 解析。
     */
    suspend fun <T> request(
        relativePath: String,
        data: Map<String, Any?> = emptyMap(),
        tClass: Type,
        headers: Map<String, String> = buildHeaders(),
    ): Result2<T> = execute(relativePath, null, gson.toJson(data).toRequestBody(jsonMediaType), tClass, headers)

    /**
     * POST，body 序列化为 JSON；params 作为请求头。
     */
    suspend fun <T, B> postRequest(
        path: String,
        body: B,
        type: Type,
        params: Map<String, String>,
    ): Result2<T> = execute(path, null, gson.toJson(body).toRequestBody(jsonMediaType), type, params)

    /**
     * GET，query 中非 null 的值作为查询参数；params 作为请求头。
     */
    suspend fun <T> getRequest(
        path: String,
        query: Map<String, Any?>,
        type: Type,
        params: Map<String, String>,
    ): Result2<T> = execute(path, query, null, type, params)

    /**
     * POST 预先建好的请求体（如上传的 multipart）；不设整体超时，上传可比 requestTimeout 久。
     */
    internal suspend fun <T> postBody(path: String, body: RequestBody, type: Type): Result2<T> =
        execute(path, null, body, type, commonHeaders(), callTimeoutMs = 0)

    /**
     * HTTP 失败、非成功 code 或无法解析的回包都返回 Result2.Failure；code 401 交给 dispatchAuthExpired。
     */
    private suspend fun <T> execute(
        path: String,
        query: Map<String, Any?>?,
        requestBody: RequestBody?,
        type: Type,
        headers: Map<String, String>,
        callTimeoutMs: Long? = null,
    ): Result2<T> {
        // Config is read on every call, so a new baseUrl, prefix or timeout applies from the next
        // request.
        val config = ConfigStore.getConfig()
        // A base URL that does not parse fails before any network call.
        val url = buildUrl(config.baseUrl, config.apiPathPrefix, path, query)
            ?: return fail(null, "invalid base url: '${config.baseUrl}'")
        val request = Request.Builder().url(url).apply {
            headers.forEach { (name, value) -> header(name, value) }
            // A null body means GET, otherwise POST; header() replaces any earlier value of the
            // same name.
            if (requestBody == null) get() else post(requestBody)
        }.build()
        // newBuilder keeps the client's pool and dispatcher and changes only the call timeout;
        // OkHttp treats 0 as no limit, which postBody passes for uploads.
        val call = client.newBuilder()
            .callTimeout(callTimeoutMs ?: config.requestTimeout, TimeUnit.MILLISECONDS)
            .build()
            .newCall(request)
        // Only IOException becomes a failure here; a call timeout arrives as an
        // InterruptedIOException, so it is caught too.
        val (status, body) = try {
            call.await()
        } catch (e: IOException) {
            return fail(null, e.message ?: e.javaClass.simpleName)
        }
        // Non-2xx statuses fail with the status as code, and the body is not read for msg.
        if (status !in 200..299) return fail(status, "HTTP $status")
        return try {
            // Parse problems such as a non-object body, a non-numeric code or data not matching
            // type throw RuntimeException subclasses, which are caught below.
            val envelope = JsonParser.parseString(body).asJsonObject
            // A missing or JSON-null code becomes null and so counts as failure.
            val code = envelope.get("code")?.takeUnless { it.isJsonNull }?.asInt
            if (code != SUCCESS_CODE) {
                if (code == AUTH_EXPIRED_CODE) LDNetworkHandlerRegistry.dispatchAuthExpired(code, body)
                val msg = envelope.get("msg")?.takeUnless { it.isJsonNull }?.asString
                return fail(code, msg ?: "request failed: code=$code")
            }
            // A missing data field makes Gson return null, so Success may hold null.
            Result2.Success(gson.fromJson<T>(envelope.get("data"), type))
        } catch (e: RuntimeException) {
            // Here the HTTP status, not the body code, is the failure code.
            fail(status, "invalid response: ${e.message}")
        }
    }

    private fun buildUrl(baseUrl: String, prefix: String, path: String, query: Map<String, Any?>?): HttpUrl? {
        // The trimmed base URL must parse as http or https, otherwise null is returned.
        val builder = baseUrl.trim().toHttpUrlOrNull()?.newBuilder() ?: return null
        // Slashes around the prefix are dropped, e.g. "/api/v1/" adds the segments api and v1; an
        // empty prefix adds none.
        prefix.trim('/').takeIf { it.isNotEmpty() }?.let { builder.addPathSegments(it) }
        // addPathSegments splits on slashes, so "user/get" becomes two segments after the prefix.
        builder.addPathSegments(path.trim('/'))
        // Null query values are skipped; others are added through toString and encoded by HttpUrl.
        query?.forEach { (name, value) -> if (value != null) builder.addQueryParameter(name, value.toString()) }
        return builder.build()
    }

    private fun fail(code: Int?, message: String): Result2.Failure {
        // Every failure path, including a bad URL and a reply that does not parse, is reported to
        // the registry before it is returned.
        LDNetworkHandlerRegistry.dispatchRequestFailed(code, message)
        return Result2.Failure(code, message)
    }

    /**
     * 异步执行并返回 (HTTP 状态码, 响应体)；协程取消时取消请求。
     */
    private suspend fun Call.await(): Pair<Int, String> = suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation { cancel() }
        // Cancelling the call also makes OkHttp call onFailure, and resuming an already-cancelled
        // continuation is ignored.
        enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                continuation.resumeWithException(e)
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    // use closes the response once the body is read; a missing body gives an empty
                    // string, and an IOException while reading resumes with that exception.
                    continuation.resume(response.use { it.code to it.body?.string().orEmpty() })
                } catch (e: IOException) {
                    continuation.resumeWithException(e)
                }
            }
        })
    }
}
