package app.proto.transport

/** A multipart HTTP request. Form field values plus a list of file parts. */
data class LDProtoMultipartRequest(
    var url: String = "",
    var headers: Map<String, String> = emptyMap(),
    var fields: Map<String, String> = emptyMap(),
    var files: List<LDMultipartFilePart> = emptyList(),
    var connectTimeoutMs: Long? = null,
    var readTimeoutMs: Long? = null,
    var writeTimeoutMs: Long? = null
)
