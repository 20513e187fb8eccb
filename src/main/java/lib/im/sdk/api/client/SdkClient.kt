/*
 * Entry point the host calls initialize on with a RuntimeConfig, then uses to reach the chat
 * repository, the contact profile source and the RuntimeManager.
 */
package lib.im.sdk.api.client

import android.content.Context
import app.chat.contact.UserProfileSource
import chat.core.source.ChatRepository
import lib.im.sdk.api.client.runtime.RuntimeManager

/**
 * SDK 客户端入口：初始化与各服务的访问点。
 */
interface SdkClient {
    fun initialize(context: Context, config: RuntimeConfig): Result<Unit>

    fun isInitialized(): Boolean

    fun getVersion(): String

    fun getPrimaryService(): ChatRepository

    fun getContactManager(): UserProfileSource

    fun getRuntimeManager(): RuntimeManager
}
