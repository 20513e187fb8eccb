package app.friend.data

import app.model.response.LDInboxRecordResponseModel as InboxRecordResponseModel
import com.google.gson.reflect.TypeToken

/**
 * Gson 解析 List<InboxRecordResponseModel> 用的类型标记。
 */
class InboxRecordListType: TypeToken<List<InboxRecordResponseModel>>()
