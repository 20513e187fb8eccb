package app.friend.data

import app.model.user.LDUserDetail as UserDetail
import f.n.a.b.k.result.Result2

/**
 * 个人信息接口。
 * 暴露与个人信息相关的数据访问能力。
 */
interface ProfileRepository {
    /**
     * 查询个人主页详情。
     */
    suspend fun getUserById(userId: String): Result2<UserDetail?>
}
