package com.talrorel.core.impl.network

import app.friend.data.ThemeListType
import app.mapper.ResultMapper

/**
 * ResultMapper hands the reply list to GetFriendshipListMapper.
 */
suspend fun getFriendshipList() = ResultMapper.map(
    LDSdkNetworkApiImpl.request(
        relativePath = "sync/friendship/list.e",
        data = mapOf(
            "userId" to null,
        ),
        tClass = ThemeListType().type
    ),
    GetFriendshipListMapper
)
