/*
 * Maps a list of relationship reply models to friend models one for one, keeping their order; a
 * null list gives null and an empty list stays empty.
 */
package com.talrorel.core.impl.network

import app.im.friend.LDFriend as Friend
import app.model.response.LDRelationshipDetailResponseModel as RelationshipDetailResponseModel

internal object GetFriendshipListMapper : (List<RelationshipDetailResponseModel>?) -> List<Friend>? {
    override fun invoke(dto: List<RelationshipDetailResponseModel>?): List<Friend>? {
        return dto?.map {
            // friendId is turned into a string for id, so a null friendId gives a null id.
            Friend(
                id = it.friendId?.toString(),
                remark = it.remark,
                createdAt = it.createdAt,
                status = it.status,
                updatedAt = it.updatedAt,
                disturbStatus = it.disturbStatus,
            )
        }
    }
}
