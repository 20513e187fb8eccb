package app.friend.data

import app.model.response.LDRelationshipDetailResponseModel as RelationshipDetailResponseModel
import com.google.gson.reflect.TypeToken

/**
 * Gson 解析 List<RelationshipDetailResponseModel> 用的类型标记。
 */
class RelationshipDetailListType: TypeToken<List<RelationshipDetailResponseModel>>()
