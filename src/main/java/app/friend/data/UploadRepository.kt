package app.friend.data

import app.media.transfer.UploadResult
import com.talrorel.core.impl.transfer.upload.LDUploadFileType
import f.n.a.b.k.result.Result2

/**
 * 上传相关数据访问接口。
 */
interface UploadRepository {
    /**
     * 上传文件。
     */
    suspend fun uploadFile(
        type: LDUploadFileType,
        path: String,
    ): Result2<UploadResult>
}
