/*
 * Pairs a mentioned user's id with a nickname; equality compares both.
 */
package chat.core.target

data class LDMentionUser(
    val userId: String,
    val nickname: String
)
