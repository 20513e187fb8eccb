package app.friend.data

import app.model.response.LDUploadConfigResponseModel as UploadConfigResponse
import com.google.gson.reflect.TypeToken

/**
 * Gson 解析 UploadConfigResponse 用的类型标记。
 */
class UploadConfigType: TypeToken<UploadConfigResponse>()
