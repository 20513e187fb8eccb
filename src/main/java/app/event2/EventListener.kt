package app.event2

import protocol.dispatch.model.ProtocolEvent

/**
 * 组件化事件管理插件接口
 */
interface EventListener {

    /**
     * 处理事件
     * @param event 接收到的事件
     * @return Boolean 是否成功处理该事件
     */
    fun handle(event: ProtocolEvent): Boolean

    /**
     * 接收 handle 已接受的事件；默认重新入队
     */
    fun onProtocolEvent(event: ProtocolEvent) = requeue(event)

    /**
     * SDK 启动时调用
     */
    fun onSdkInit() {}

    /**
     * 刷新事件缓存
     */
    fun flush() {}

    /**
     * 重新将事件加入队列
     * @param event 需要重新入队的事件
     */
    fun requeue(event: ProtocolEvent) {}
}
