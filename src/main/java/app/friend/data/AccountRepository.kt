package app.friend.data

import app.model.user.LDUpdateCurrentUserProfileRequest as UpdateProfileRequest
import app.model.user.LDUserSearch as UserSearch
import f.n.a.b.k.result.Result2

/**
 * 用户账号相关数据访问接口。
 */
interface AccountRepository {
    /**
     * 查询用户账号信息。
     *
     */
    suspend fun fetchAccount(userId: String): Result2<UserSearch>

    /**
     * 更新用户账号信息。
     */
    suspend fun updateAccount(request: UpdateProfileRequest): Result2<Unit>

    /**
     * 设置账号 active 状态。
     */
    suspend fun setAccountActive(active: Boolean): Result2<Boolean>
}
