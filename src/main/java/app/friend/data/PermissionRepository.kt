package app.friend.data

import f.n.a.b.k.result.Result2

/**
 * 权限相关数据访问接口。
 */
interface PermissionRepository {
    /**
     * 授予权限。
     */
    suspend fun grantPermission(
        userId: String,
        friendId: String,
    ): Result2<Boolean>
}
