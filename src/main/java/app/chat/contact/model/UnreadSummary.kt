/*
 * Holds the friend unread count, which defaults to zero when no argument is given.
 */
package app.chat.contact.model

data class UnreadSummary(
    val friendUnreadCount: Int = 0,
) {
    override fun toString(): String = "LDNotificationUnreadSummary(friendUnreadCount=$friendUnreadCount)"
}
