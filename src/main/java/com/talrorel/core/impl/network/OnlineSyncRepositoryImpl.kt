/*
 * Implements SyncRepository over LDSdkNetworkApiImpl. It posts the caller's own online visibility,
 * and fetches presence for a batch of users or for one user. Each call sends the common headers
 * and a TypeToken that names the response type. The two status queries pass the network result
 * through ResultMapper with an online-status mapper. That mapper drops entries without a userId
 * and fills defaults for missing visible, online and platforms values.
 */
package com.talrorel.core.impl.network

import app.friend.data.SyncRepository
import app.mapper.ResultMapper
import app.client.data.network.api.model.friend.LDBatchUserOnlineStatusReq as BatchUserOnlineStatusReq
import app.client.data.network.api.model.friend.LDUpdateOnlineVisibilityReq as UpdateOnlineVisibilityReq
import app.model.response.LDOnlineResponseModel as OnlineResponseModel
import f.n.a.b.k.result.Result2
import f.n.a.b.online.LDOnlineScope as OnlineScope
import im.user.status.LDOnlineStatus as OnlineStatus

class OnlineSyncRepositoryImpl : SyncRepository { // 网络层在线同步仓库实现
    /**
     * The server's Boolean response is returned as is, with no mapping step.
     */
    override suspend fun setSyncEnabled(enabled: Boolean): Result2<Boolean> { // 更新本人可见性
        val req = UpdateOnlineVisibilityReq(showOnlineStatus = enabled) // 构造可见性更新请求
        return LDSdkNetworkApiImpl.postRequest<Boolean, UpdateOnlineVisibilityReq>( // 发起异步请求
            "v2/user/onlineVisibility", // 目标路径
            req, // 请求参数
            OnlineVisibilityTypeToken().type, // 显式指定响应类型
            LDSdkNetworkApiImpl.commonHeaders() // 默认附加参数
        )
    }

    override suspend fun queryOnlineStatusBatch(ids: List<String>, scope: OnlineScope): Result2<List<OnlineStatus>?> { // 批量拉取在线状态
        // Ids that are not numeric after trimming are dropped silently; for example [" 12", "abc"]
        // sends [12], and an all-invalid list still sends an empty request.
        val normalized = ids.mapNotNull { it.trim().toLongOrNull() } // 将字符串 userId 转为 Long
        // A non-numeric sceneId becomes null in the request rather than failing the call.
        val req = BatchUserOnlineStatusReq( // 构造请求
            sceneType = scope.sceneType.value, // 传递场景类型
            sceneId = scope.sceneId.toLongOrNull(), // 转换场景 ID 为 Long
            userIds = normalized // 传递 Long 类型的 userId 列表
        )
        return ResultMapper.map(
            LDSdkNetworkApiImpl.postRequest<List<OnlineResponseModel>, BatchUserOnlineStatusReq>( // 发起异步请求
                "v2/user/presence/status/batch", // 目标路径
                req, // 请求体
                OnlineStatusListTypeToken().type, // 指定响应类型
                LDSdkNetworkApiImpl.commonHeaders() // 默认附加参数
            ),
            OnlineStatusListMapper // 成功时委托列表映射器
        )
    }

    suspend fun queryOnlineStatus(userId: String, scope: OnlineScope): Result2<OnlineStatus?> { // 查询单个用户在线状态
        return ResultMapper.map(
            LDSdkNetworkApiImpl.getRequest<OnlineResponseModel>( // 发起 GET 请求
                "v2/user/presence/status", // 路径
                buildMap<String, Any?> { // 请求参数
                    // Unlike the batch query, userId and sceneId are sent as the original strings,
                    // with no numeric conversion or trimming.
                    put("userId", userId) // 传递单个用户 ID
                    put("sceneType", scope.sceneType.value) // 场景类型
                    put("sceneId", scope.sceneId) // 场景 ID
                },
                OnlineStatusTypeToken().type, // 指定响应类型
                LDSdkNetworkApiImpl.commonHeaders() // 默认附加参数
            ),
            OnlineStatusMapper // 成功时委托单体映射器
        )
    }
}
