package app.friend.data

import com.google.gson.reflect.TypeToken

/**
 * Gson 解析任意对象用的类型标记。
 */
class ObjectType: TypeToken<Any>()
