/*
 * Uploads one file as a multipart form POST and maps the server reply into an UploadResult. The
 * file is read fully into memory on the IO dispatcher, with random bytes inserted through
 * InsertCipher when the payload is encrypted. Its bytes are then wrapped in a ProgressBody, which
 * reports progress as OkHttp writes them. A failed request, or a success with no reply data,
 * becomes an LDSdkException with FILE_UPLOAD_FAILED.
 */
package com.talrorel.core.impl.transfer.upload

import app.common.util.MessageUtils
import app.media.transfer.UploadPayload
import app.media.transfer.UploadResult
import app.media.transfer.Uploader
import app.media.transfer.insert.InsertRule
import app.proto.transport.LDMultipartFilePart
import app.proto.transport.LDProtoMultipartRequest
import com.talrorel.core.common.error.LDSdkError
import com.talrorel.core.common.error.LDSdkException
import com.talrorel.core.impl.network.LDSdkNetworkApiImpl
import com.talrorel.core.impl.transfer.LDTransferTaskType
import com.talrorel.core.impl.transfer.crypto.InsertCipher
import f.n.a.b.k.result.Result2
import java.io.ByteArrayOutputStream
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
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
            // Encrypted payloads get 10 random bytes inserted at offset 0, so the uploaded size is
            // the file size plus 10.
            ByteArrayOutputStream().also { out ->
                payload.file.inputStream().use { InsertCipher.encryptToStream(it, out, InsertRule(0, Random.nextBytes(10))) }
            }.toByteArray()
        }
        // The form carries taskKey and a fileType name, which MessageUtils derives from the task
        // type and MIME type.
        val request = LDProtoMultipartRequest(
            fields = mapOf("taskKey" to taskKey, "fileType" to MessageUtils.fileTypeOf(type, payload.mimeType).name),
            files = listOf(LDMultipartFilePart("file", payload.fileName, bytes, payload.mimeType))
        )
        val body = MultipartBody.Builder().setType(MultipartBody.FORM).apply {
            request.fields.forEach { (name, value) -> addFormDataPart(name, value) }
            // Only file parts get a ProgressBody, so progress counts file bytes alone and not the
            // form fields.
            request.files.forEach { part -> addFormDataPart(part.fieldName, part.fileName, ProgressBody(part, onProgress)) }
        }.build()
        // A Success whose value is null falls through to the elvis operator and fails with "no
        // upload data".
        val data = when (val reply = LDSdkNetworkApiImpl.postBody<Reply?>(UPLOAD_PATH, body, Reply::class.java)) {
            is Result2.Success -> reply.value
            is Result2.Failure -> throw LDSdkException(LDSdkError.FILE_UPLOAD_FAILED, "code=${reply.code} msg=${reply.message}")
        } ?: throw LDSdkException(LDSdkError.FILE_UPLOAD_FAILED, "no upload data")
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

    /** 文件部分的请求体：按写出的字节回报进度。 */
    private class ProgressBody(
        private val part: LDMultipartFilePart,
        private val onProgress: (Long, Long) -> Unit
    ) : RequestBody() {
        override fun contentType(): MediaType? = part.contentType?.toMediaTypeOrNull()

        override fun contentLength(): Long = part.bytes.size.toLong()

        /**
         * Bytes are written in CHUNK_BYTES pieces with a report after each; for example, 20000
         * bytes reports 8192, 16384 and then 20000, each out of 20000.
         */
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

    /**
     * Holds the fields read from the upload reply; all of them are nullable, and mimeType and
     * provider fall back as handled above.
     */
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
        const val CHUNK_BYTES = 8 * 1024
    }
}
