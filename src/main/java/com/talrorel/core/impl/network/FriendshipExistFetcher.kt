/*
 * Asks the server whether a friendship exists between two users and returns the Boolean reply
 * wrapped in Result2.
 */
package com.talrorel.core.impl.network

import app.friend.data.PermissionRepository
import f.n.a.b.k.result.Result2
import com.google.gson.reflect.TypeToken

internal class FriendshipExistFetcher : PermissionRepository {
    /**
     * Sends userId and friendId as the request data; the anonymous TypeToken subclass gives
     * Boolean as the reply type.
     */
    override suspend fun grantPermission(
        userId: String,
        friendId: String
    ): Result2<Boolean> = LDSdkNetworkApiImpl.request(
        relativePath = "sync/friendship/exist.e",
        data = mapOf(
            "userId" to userId,
            "friendId" to friendId
        ),
        tClass = object : TypeToken<Boolean>() {}.type,
    )
}
