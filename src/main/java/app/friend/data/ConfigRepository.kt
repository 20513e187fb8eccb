package app.friend.data

import app.model.response.ConfigData
import f.n.a.b.k.result.Result2

/**
 * 系统配置相关数据访问接口。
 */
interface ConfigRepository {
    /**
     * 系统配置获取。
     */
    suspend fun fetchConfig(): Result2<ConfigData>
}
