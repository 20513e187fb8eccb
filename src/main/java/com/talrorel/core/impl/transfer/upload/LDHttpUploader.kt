package com.talrorel.core.impl.transfer.upload

import app.common.util.EventBuilder
import app.media.transfer.UploadPayload
import app.media.transfer.UploadResult
import app.media.transfer.Uploader
import app.media.transfer.insert.InsertRule
import app.proto.transport.LDMultipartFilePart
import app.proto.transport.LDProtoMultipartRequest
import com.google.gson.Gson
import com.talrorel.core.common.error.LDSdkError
import com.talrorel.core.common.error.LDSdkException
import com.talrorel.core.impl.network.LDSdkNetworkApiImpl
import com.talrorel.core.impl.transfer.LDTransferTaskType
import com.talrorel.core.impl.transfer.crypto.InsertCipher
import f.n.a.b.k.config.ConfigStore
import java.io.ByteArrayOutputStream
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.BufferedSink

/**
 * SDK 自带的上传器：以 multipart 经 HTTP 把文件上传到 baseUrl + apiPathPrefix + file/upload 并回报进度。
 * 加密上传时载荷开头插入 10 个随机字节（InsertCipher）。
 */
internal class LDHttpUploader : Uploader {
    override suspend fun upload(
        taskKey: String,
        type: LDTransferTaskType,
        payload: UploadPayload,
        onProgress: (progress: Long, totalBytes: Long) -> Unit
    ): UploadResult {
        val bytes = withContext(Dispatchers.IO) {
            if (!payload.encrypted) return@withContext payload.file.readBytes()
            ByteArrayOutputStream().also { out ->
                payload.file.inputStream().use { InsertCipher.encryptToStream(it, out, InsertRule(0, Random.nextBytes(10))) }
            }.toByteArray()
        }
        val config = ConfigStore.getConfig()
        val url = config.baseUrl.trim().toHttpUrlOrNull()?.newBuilder()
            ?.apply { config.apiPathPrefix.trim('/').takeIf { it.isNotEmpty() }?.let(::addPathSegments) }
            ?.addPathSegments(UPLOAD_PATH)?.build()
            ?: throw LDSdkException(LDSdkError.FILE_UPLOAD_FAILED, "invalid base url: '${config.baseUrl}'")
        val request = LDProtoMultipartRequest(
            url = url.toString(),
            headers = LDSdkNetworkApiImpl.commonHeaders(),
            fields = mapOf("taskKey" to taskKey, "fileType" to EventBuilder.fileTypeOf(type, payload.mimeType).name),
            files = listOf(LDMultipartFilePart("file", payload.fileName, bytes, payload.mimeType))
        )
        val (status, body) = try {
            newCall(request, onProgress).await()
        } catch (e: IOException) {
            throw LDSdkException(LDSdkError.FILE_UPLOAD_FAILED, e.message, cause = e)
        }
        val reply = runCatching { gson.fromJson(body, Envelope::class.java) }.getOrNull()
        val data = reply?.data
        if (status !in 200..299 || reply?.code != SUCCESS_CODE || data == null) {
            throw LDSdkException(LDSdkError.FILE_UPLOAD_FAILED, "HTTP $status code=${reply?.code} msg=${reply?.msg}")
        }
        return UploadResult(
            remoteUrl = data.url,
            baseUrl = data.baseUrl,
            uploadProviderType = LDUploadProviderType.entries.firstOrNull { it.name == data.provider },
            uploadObjectKey = data.objectKey,
            fullUrl = data.url,
            mimeType = data.mimeType ?: payload.mimeType,
            sizeBytes = data.size
        )
    }

    /** 由 multipart 请求建 OkHttp 调用；文件部分按写出的字节回报进度。 */
    private fun newCall(request: LDProtoMultipartRequest, onProgress: (Long, Long) -> Unit): Call {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM).apply {
            request.fields.forEach { (name, value) -> addFormDataPart(name, value) }
            request.files.forEach { part ->
                addFormDataPart(part.fieldName, part.fileName, ProgressBody(part, onProgress))
            }
        }.build()
        val httpRequest = Request.Builder().url(request.url).post(body)
            .apply { request.headers.forEach { (name, value) -> header(name, value) } }
            .build()
        return LDSdkNetworkApiImpl.client.newCall(httpRequest)
    }

    private class ProgressBody(
        private val part: LDMultipartFilePart,
        private val onProgress: (Long, Long) -> Unit
    ) : RequestBody() {
        override fun contentType(): MediaType? = part.contentType?.toMediaTypeOrNull()

        override fun contentLength(): Long = part.bytes.size.toLong()

        override fun writeTo(sink: BufferedSink) {
            val total = part.bytes.size.toLong()
            var done = 0
            while (done < part.bytes.size) {
                val count = minOf(CHUNK_BYTES, part.bytes.size - done)
                sink.write(part.bytes, done, count)
                done += count
                onProgress(done.toLong(), total)
            }
        }
    }

    /** 异步执行并返回 (HTTP 状态码, 响应体)；协程取消时取消请求。 */
    private suspend fun Call.await(): Pair<Int, String> = suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation { cancel() }
        enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = continuation.resumeWithException(e)

            override fun onResponse(call: Call, response: Response) {
                try {
                    continuation.resume(response.use { it.code to it.body?.string().orEmpty() })
                } catch (e: IOException) {
                    continuation.resumeWithException(e)
                }
            }
        })
    }

    private class Envelope(val code: Int?, val msg: String?, val data: Reply?)

    private class Reply(
        val url: String?,
        val baseUrl: String?,
        val objectKey: String?,
        val provider: String?,
        val mimeType: String?,
        val size: Long?
    )

    private companion object {
        const val UPLOAD_PATH = "file/upload"
        const val SUCCESS_CODE = 200
        const val CHUNK_BYTES = 8 * 1024
        val gson = Gson()
    }
}
