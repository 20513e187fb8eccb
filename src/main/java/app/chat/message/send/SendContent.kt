/*
 * Wraps each kind of outgoing message parameter in one sealed type, so callers can branch
 * exhaustively with when.
 */
package app.chat.message.send

import app.chat.message.send.LDSendMediaParam as SendMediaParam
import app.chat.message.send.LDSendTextParam as SendTextParam

sealed interface SendContent {
    data class Text(val param: SendTextParam) : SendContent
    data class Media(val param: SendMediaParam) : SendContent
    data class File(val param: LDSendFileParam) : SendContent
    /**
     * ShareCard reuses the media parameter type, and its param is a var that can be reassigned.
     */
    data class ShareCard(var param: SendMediaParam) : SendContent
}
