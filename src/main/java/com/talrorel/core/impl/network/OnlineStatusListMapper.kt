package com.talrorel.core.impl.network

import app.model.response.LDOnlineResponseModel as OnlineResponseModel
import im.user.status.LDOnlineStatus as OnlineStatus

object OnlineStatusListMapper : (List<OnlineResponseModel>?) -> List<OnlineStatus>? { // OnlineResponseModel 列表映射至 OnlineStatus 列表
    override fun invoke(payload: List<OnlineResponseModel>?): List<OnlineStatus>? { // 映射执行入口
        // A null list stays null, unlike an empty list.
        if (payload == null) return null // payload 为空直接返回 null
        return payload.mapNotNull { item -> // 逐条映射 item，过滤空值
            val userId = item.userId?.toString()?.takeIf { !it.isNullOrBlank() } ?: return@mapNotNull null // userId 缺失直接跳过
            // Same defaults as OnlineStatusMapper.
            OnlineStatus( // 构造领域模型
                userId = userId, // 设置业务 userId
                userName = item.userName, // 可空的用户名称
                visible = item.visible ?: true, // 缺省可见性为 true
                online = item.online ?: false, // 缺省在线状态为 false
                lastActiveAt = item.lastActiveAt, // 可空的最近活跃时间
                lastSeenAt = item.lastSeenAt, // 可空的最后可见时间
                platforms = item.platforms ?: emptyList() // 平台列表为空时回退空列表
            )
        }
    }
}
