package core.storage

import android.content.SharedPreferences
import com.google.gson.Gson

/**
 * 默认的存储处理器，以 [SharedPreferences] 与 [Gson] 构造。
 */
class DefaultStorageHandler(
    sharedPreferences: SharedPreferences,
    gson: Gson
) : StorageHandler {
}
