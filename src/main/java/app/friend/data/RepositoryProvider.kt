package app.friend.data

/**
 * 仓库提供者接口，统一暴露各数据访问仓库。
 */
interface RepositoryProvider {
    /**
     * 好友相关仓库。
     */
    val friendSource: FriendRepository
    /**
     * 文件上传相关仓库。
     */
    val uploadSource: UploadRepository
    /**
     * 用户账号相关仓库。
     */
    val accountSource: AccountRepository
    /**
     * 个人信息相关仓库。
     */
    val profileSource: ProfileRepository
    /**
     * 权限相关仓库。
     */
    val permissionSource: PermissionRepository
}
