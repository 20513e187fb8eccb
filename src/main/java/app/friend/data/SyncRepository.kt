package app.friend.data

import f.n.a.b.k.result.Result2
import f.n.a.b.online.LDOnlineScope as OnlineScope
import im.user.status.LDOnlineStatus as OnlineStatus

/**
 * 同步开关与在线状态相关数据访问接口。
 */
interface SyncRepository {
    /**
     * 设置同步开关。
     *
     */
    suspend fun setSyncEnabled(enabled: Boolean): Result2<Boolean>

    /**
     * 按 key 列表获取在线状态列表。
     */
    suspend fun queryOnlineStatusBatch(ids: List<String>,scope: OnlineScope): Result2<List<OnlineStatus>?>
}
