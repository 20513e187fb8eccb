/*
 * Callback contract for friend-list events: single and batch removals, additions, relation changes
 * tagged with a reason, blocked-user updates, profile changes and two unread counts.
 */
package app.chat.contact

import com.talrorel.core.common.contact.LDFriendRelationChangeReason

interface FriendListener {
    fun onFriendRemoved(userID: String)

    fun onFriendsAdded(userIdList: List<String>)

    fun onFriendsRemoved(userIdList: List<String>)

    fun onFriendRelationChanged(
        changeReason: LDFriendRelationChangeReason,
        userIdList: List<String>,
    )

    /**
     * Blocked IDs arrive as a Set, so a user cannot appear twice.
     */
    fun onBlockedUsersChanged(blockedUserIds: Set<String>)

    fun onFriendProfilesChanged(userIds: List<String>)

    fun onUnreadCountChanged(
        friendUnreadCount: Int,
        friendNotificationUnreadCount: Int,
    )
}
