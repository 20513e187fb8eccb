// Stand-in for the IM backend's file storage (see ImBackendServer): accepts multipart uploads from logged-in
// users, keeps the bytes in memory and serves them back at the returned URL.
package imbackend

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartReader
import okhttp3.mockwebserver.MockResponse
import okio.Buffer
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/** Registers the upload route and the file route; [provider] is the storage provider the replies name. */
fun ImBackendServer.registerUploads(provider: String? = "AWS"): ImBackendServer {
    val files = ConcurrentHashMap<String, Pair<String, ByteArray>>()
    route("file/upload") { call ->
        state.userIdFor(call.token) ?: throw BusinessError(401, "login expired")
        val boundary = call.request.getHeader("Content-Type")?.toMediaTypeOrNull()?.parameter("boundary")
            ?: throw BusinessError(400, "not a multipart request")
        val fields = mutableMapOf<String, String>()
        var file: Triple<String, String, ByteArray>? = null
        MultipartReader(call.request.body, boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                val disposition = part.headers["Content-Disposition"].orEmpty()
                val name = Regex("\\bname=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1).orEmpty()
                val fileName = Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
                if (fileName == null) {
                    fields[name] = part.body.readUtf8()
                } else {
                    file = Triple(fileName, part.headers["Content-Type"] ?: "application/octet-stream", part.body.readByteArray())
                }
            }
        }
        val (fileName, type, bytes) = file ?: throw BusinessError(400, "no file part")
        val key = "${fields["fileType"].orEmpty().lowercase()}/${UUID.randomUUID()}.${fileName.substringAfterLast('.', "bin")}"
        files[key] = type to bytes
        val base = "${baseUrl}files/"
        mapOf(
            "url" to base + key, "baseUrl" to base, "objectKey" to key, "provider" to provider,
            "mimeType" to type, "size" to bytes.size,
        )
    }
    rawRoute("files") { request ->
        val (type, bytes) = files[request.requestUrl!!.encodedPath.removePrefix("/files/")]
            ?: return@rawRoute MockResponse().setResponseCode(404)
        MockResponse().setHeader("Content-Type", type).setBody(Buffer().write(bytes))
    }
    return this
}
