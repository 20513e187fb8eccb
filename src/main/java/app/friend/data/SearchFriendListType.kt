package app.friend.data

import app.model.response.LDSearchFriendResponseModel as SearchFriendResponseModel
import com.google.gson.reflect.TypeToken

/**
 * Gson 解析 List<SearchFriendResponseModel> 用的类型标记。
 */
class SearchFriendListType: TypeToken<List<SearchFriendResponseModel>>()
