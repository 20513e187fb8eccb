package app.sdk

import app.chat.contact.UserProfileSource
import sdk.lifecycle.state.ServiceRegistry

/**
 * SDK 内部路由：从已注册的服务容器取出各存储需要的来源。
 */
object SdkRouteRegistry {
    /** 当前路由；LDClient 初始化前调用会抛出 IllegalStateException。 */
    fun current(): Routes = Routes(userProfileSource = ServiceRegistry.getServices().contactManager)

    /** 存储层用到的来源。 */
    class Routes(val userProfileSource: UserProfileSource)
}
