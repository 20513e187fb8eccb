package app.chat.message.send

/**
 * 消息处理接口
 */
interface TaskProcessor {
    /**
     * 发送文件消息
     */
    fun sendFile(param: SendFileParam, onStateChange: (TaskState) -> Unit): String

    /**
     * 发送图片消息
     */
    fun sendImage(param: ImageRequest, onStateChange: (TaskState) -> Unit): String

    /**
     * 发送视频消息
     */
    fun sendVideo(param: SendMediaParam, onStateChange: (TaskState) -> Unit): String

    /**
     * 发送文本消息
     */
    fun sendText(param: SendTextParam, onStateChange: (TaskState) -> Unit): String
}
