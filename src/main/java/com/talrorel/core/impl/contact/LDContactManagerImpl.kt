package com.talrorel.core.impl.contact

import app.chat.contact.UserProfileSource
import app.chat.contact.model.UserProfile

/**
 * 联系人管理：按用户 ID 获取资料。
 */
internal object LDContactManagerImpl : UserProfileSource {
    override suspend fun fetchUserProfile(userId: String): Result<UserProfile> {
        throw NotImplementedError("HTTP API and the backend stand-in: section B of shared/JOBS.md")
    }
}
