/*
 * HTTP request with a URL, a method that defaults to POST, headers, an optional body, and optional
 * connect, read and write timeouts in milliseconds.
 */
package app.proto.transport

import com.talrorel.core.impl.network.model.transport.LDHttpMethod

data class LDProtoHttpRequest(
    val url: String,
    val method: LDHttpMethod = LDHttpMethod.POST,
    val headers: Map<String, String> = emptyMap(),
    val body: ByteArray? = null,
    val connectTimeoutMs: Long? = null,
    val readTimeoutMs: Long? = null,
    val writeTimeoutMs: Long? = null
)
