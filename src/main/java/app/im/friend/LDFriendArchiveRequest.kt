/*
 * Pairs a friend id with an archive flag, and both must be given when it is built.
 */
package app.im.friend

data class LDFriendArchiveRequest(val friendId:String,
                                val archive:Boolean
)
