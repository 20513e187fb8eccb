package com.talrorel.core.impl.network

import app.model.response.LDOnlineResponseModel as OnlineResponseModel
import im.user.status.LDOnlineStatus as OnlineStatus

object OnlineStatusMapper : (OnlineResponseModel?) -> OnlineStatus? { // OnlineResponseModel -> OnlineStatus 映射器
    override fun invoke(payload: OnlineResponseModel?): OnlineStatus? { // 映射执行入口
        if (payload == null) return null // payload 为空直接返回 null
        // A payload without a non-blank userId maps to null rather than a status with an empty id.
        val userId = payload.userId?.toString()?.takeIf { !it.isNullOrBlank() } ?: return null // userId 缺失直接返回 null
        // A missing visible counts as visible, and a missing online counts as offline.
        return OnlineStatus( // 构造领域模型
            userId = userId, // 设置业务 userId
            userName = payload.userName, // 可空的用户名称
            visible = payload.visible ?: true, // 缺省可见性为 true
            online = payload.online ?: false, // 缺省在线状态为 false
            lastActiveAt = payload.lastActiveAt, // 可空的最近活跃时间
            lastSeenAt = payload.lastSeenAt, // 可空的最后可见时间
            platforms = payload.platforms ?: emptyList() // 平台列表为空时回退空列表
        )
    }
}
