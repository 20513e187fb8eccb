/*
 * Fetches one user's profile over HTTP through the shared profile repository and turns the reply
 * into a Kotlin Result holding a UserProfile.
 */
package com.talrorel.core.impl.contact

import app.chat.contact.UserProfileSource
import app.chat.contact.model.UserProfile
import com.talrorel.core.impl.network.LDSdkNetworkApiImpl
import f.n.a.b.k.result.Result2

/**
 * 联系人管理：按用户 ID 获取资料。
 */
internal object LDContactManagerImpl : UserProfileSource {
    /**
     * A Failure becomes Result.failure with the failure's exception, and a Success holding null
     * becomes NoSuchElementException; a missing id falls back to the requested userId and a
     * missing name to an empty nickname.
     */
    override suspend fun fetchUserProfile(userId: String): Result<UserProfile> =
        when (val result = LDSdkNetworkApiImpl.profileSource.getUserById(userId)) {
            is Result2.Failure -> Result.failure(result.failure.toException())
            is Result2.Success -> result.value?.let { detail ->
                Result.success(
                    UserProfile(
                        userId = detail.id ?: userId,
                        nickname = detail.name.orEmpty(),
                        avatar = detail.imgUrl,
                        signature = detail.signature,
                        accountId = detail.accountId,
                        allowFriendAdd = detail.allowFriendAdd,
                        showOnlineStatus = detail.showOnlineStatus,
                    )
                )
            } ?: Result.failure(NoSuchElementException("user not found: $userId"))
        }
}
