package app.chat.message.send

import app.chat.message.send.LDSendFileParam as SendFileParam
import app.chat.message.send.LDSendMediaParam as SendMediaParam
import app.chat.message.send.LDSendTextParam as SendTextParam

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
    fun sendImage(param: SendMediaParam, onStateChange: (TaskState) -> Unit): String

    /**
     * 发送视频消息
     */
    fun sendVideo(param: SendMediaParam, onStateChange: (TaskState) -> Unit): String

    /**
     * 发送文本消息
     */
    fun sendText(param: SendTextParam, onStateChange: (TaskState) -> Unit): String
}
