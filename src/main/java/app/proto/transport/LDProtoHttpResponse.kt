/*
 * HTTP response with a status code, multi-valued headers and the raw body bytes.
 */
package app.proto.transport

data class LDProtoHttpResponse(
    val code: Int,
    val headers: Map<String, List<String>>,
    val body: ByteArray
)
