package app.friend.data

import app.model.response.LDShareInfoResponseModel as ShareInfoResponse
import com.google.gson.reflect.TypeToken

/**
 * Gson 解析 ShareInfoResponse 用的类型标记。
 */
class ShareInfoType: TypeToken<ShareInfoResponse>()
