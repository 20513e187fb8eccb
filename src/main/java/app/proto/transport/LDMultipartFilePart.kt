package app.proto.transport

/** A file field in a multipart request. */
data class LDMultipartFilePart(
    var fieldName: String = "",
    var fileName: String = "",
    var bytes: ByteArray = ByteArray(0),
    var contentType: String? = null
)
