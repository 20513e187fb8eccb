/*
 * Joins the marker, loader and session agent contracts, adding message listener registration and
 * text resolution that can hand back an upload task.
 */
package chat.core.source

import app.chat.upload.MessageContent
import app.chat.upload.UploadTask
import chat.core.listener.MessagesCallback
import com.talrorel.core.api.chat.session.ChatSessionAgent

interface ChatRepository : ChatSourceMarker, MessageLoader, ChatSessionAgent {
    fun registerListener(listener: MessagesCallback)
    fun resolveText(message: MessageContent, callback: (UploadTask) -> Unit): String
}
