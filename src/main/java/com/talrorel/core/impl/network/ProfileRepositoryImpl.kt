/*
 * Fetches a user's detail by id with a POST and maps the response into the UserDetail domain model
 * with UserDetailMapper.
 */
package com.talrorel.core.impl.network

import app.friend.data.ProfileRepository
import app.mapper.ResultMapper
import app.client.data.network.api.model.friend.LDUserDetailByIdReq as UserDetailByIdReq
import app.model.response.LDUserDetailResponseModel as UserDetailResponse
import app.model.user.LDUserDetail as UserDetail
import f.n.a.b.k.result.Result2

/**
 * ProfileRepository 的网络层实现。
 */
class ProfileRepositoryImpl : ProfileRepository {
    override suspend fun getUserById(userId: String): Result2<UserDetail?> {
        // Unlike the online-status calls, this request passes an empty map instead of
        // commonHeaders(), so no shared headers are attached.
        val result = LDSdkNetworkApiImpl.postRequest<UserDetailResponse, UserDetailByIdReq>( // 请求用户详情
            "userDetail", // 接口路径
            UserDetailByIdReq(userId), // 请求体封装用户 ID
            UserDetailTypeToken().type, // 响应类型
            emptyMap() // 不附加额外参数
        )
        return ResultMapper.map(result, UserDetailMapper) // 将网络响应映射为领域模型
    }
}
