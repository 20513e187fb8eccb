package app.friend.data

import app.im.friend.LDBlockedUser as BlockedUser
import app.im.friend.LDFriend as Friend
import app.im.friend.LDFriendArchiveRequest as FriendArchiveRequest
import app.im.friend.LDFriendDisturbRequest as FriendDisturbRequest
import app.im.friend.LDPendingFriend as PendingFriend
import com.talrorel.core.common.contact.LDFriendAddScene
import f.n.a.b.k.result.Result2

/**
 * 好友模块相关数据访问接口。
 */
interface FriendRepository {
    /**
     * 拉黑指定好友。
     *
     * @param friendId 被拉黑的好友 id
     */
    suspend fun blockFriend(friendId: String): Result2<Boolean>

    /**
     * 删除好友。
     *
     */
    suspend fun removeFriend(friendId: String): Result2<Boolean>

    /**
     * 拉黑名单用户解除拉黑。
     *
     */
    suspend fun unblockUser(userId: String): Result2<Boolean>




    /**
     * 好友详情修改（私聊设置）。
     */
    suspend fun updateFriendSettings(archiveRequest: FriendArchiveRequest): Result2<Boolean>



    /**
     * 接受好友申请。
     *
     */
    suspend fun acceptFriendRequest(requestId: String): Result2<Boolean>

    /**
     * 撤回好友申请。
     *
     */
    suspend fun cancelFriendRequest(requestId: String): Result2<Boolean>

    /**
     * 拒绝好友申请。
     *
     */
    suspend fun rejectFriendRequest(requestId: String): Result2<Boolean>

    /**
     * 拉取好友申请列表。
     *
     */
    suspend fun fetchFriendRequests(userId: Long): Result2<List<BlockedUser>>

    /**
     * 拉取好友列表。
     *
     * @param userId 用户 id
     */
    suspend fun fetchFriends(userId: Long): Result2<List<Friend>>

    /**
     * 修改好友备注。
     *
     */
    suspend fun updateFriendRemark(friendId: String,remark: String): Result2<Boolean>

    /** 提交举报。 */
    suspend fun submitFriendReport(disturbRequest: FriendDisturbRequest): Result2<Boolean>
    /**
     * 拉取推荐好友建议列表
     *
     * @param userId 用户id
     */
    suspend fun fetchFriendSuggestions(userId: Long): Result2<List<PendingFriend>>

    /**
     * 创建好友邀请。
     *
     * @param userId 用户 user_id
     * @param scene 添加场景
     * @param message 验证文案
     */
    suspend fun createFriendInvite(
        userId: String,
        scene: LDFriendAddScene,
        message: String
    ): Result2<String>

}
