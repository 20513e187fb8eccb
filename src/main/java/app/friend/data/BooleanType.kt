package app.friend.data

import com.google.gson.reflect.TypeToken

/**
 * Gson 解析 Boolean 用的类型标记。
 */
class BooleanType: TypeToken<Boolean>()
