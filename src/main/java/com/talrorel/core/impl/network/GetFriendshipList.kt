/*
 * Fetches the friendship list and hands the reply with GetFriendshipListMapper to
 * ResultMapper.map, which produces the result.
 */
package com.talrorel.core.impl.network

import app.friend.data.RelationshipDetailListType
import app.mapper.ResultMapper

suspend fun getFriendshipList() = ResultMapper.map(
    LDSdkNetworkApiImpl.request(
        relativePath = "sync/friendship/list.e",
        data = mapOf(
            "userId" to null,
        ),
        tClass = RelationshipDetailListType().type
    ),
    GetFriendshipListMapper
)
