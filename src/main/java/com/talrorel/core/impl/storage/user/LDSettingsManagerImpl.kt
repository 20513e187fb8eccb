/*
 * Keeps the latest RuntimeConfig in an AtomicReference, starting from a default one; each
 * saveConfig replaces it.
 */
package com.talrorel.core.impl.storage.user

import java.util.concurrent.atomic.AtomicReference
import lib.im.sdk.api.client.RuntimeConfig

/**
 * 设置管理：保存宿主初始化时传入的运行配置。
 */
internal object LDSettingsManagerImpl {
    private val savedConfig = AtomicReference(RuntimeConfig())

    fun saveConfig(config: RuntimeConfig) {
        savedConfig.set(config)
    }
}
