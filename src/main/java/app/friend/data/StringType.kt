package app.friend.data

import com.google.gson.reflect.TypeToken

/**
 * Gson 解析 String 用的类型标记。
 */
class StringType: TypeToken<String>()
