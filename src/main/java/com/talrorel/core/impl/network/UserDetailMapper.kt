package com.talrorel.core.impl.network

import app.model.response.LDUserDetailResponseModel as UserDetailResponse
import app.model.user.LDUserDetail as UserDetail

/**
 * A null response maps to null.
 */
object UserDetailMapper : (UserDetailResponse?) -> UserDetail? { // UserDetailResponse -> UserDetail 映射器
    override fun invoke(response: UserDetailResponse?): UserDetail? { // 映射执行入口
        if (response == null) return null // 空响应直接返回 null
        // Fields are copied unchanged except id, which becomes a String. Renames: userPhone→phone,
        // createTime→createdAt, hasPwd→hasPassword.
        return UserDetail( // 构造领域模型
            id = response.id?.toString(), // id 转为 String
            phone = response.userPhone, // 透传手机号
            userCode = response.userCode, // 透传用户编码
            name = response.name, // 透传姓名
            imgUrl = response.imgUrl, // 透传头像地址
            signature = response.signature, // 透传签名
            sex = response.sex, // 透传性别
            enable = response.enable, // 透传启用状态
            createdAt = response.createTime, // 透传创建时间
            hasPassword = response.hasPwd, // 透传密码标记
            allowFriendAdd = response.allowFriendAdd, // 透传好友添加权限
            showOnlineStatus = response.showOnlineStatus, // 透传在线状态可见性
            accountId = response.accountId // 透传账号 ID
        )
    }
}
