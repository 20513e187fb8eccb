/*
 * Holds the current media domain config in an atomic reference that starts from
 * MediaDomainConfig's defaults.
 */
package com.talrorel.core.impl.media

import app.compress.MediaDomainConfig
import java.util.concurrent.atomic.AtomicReference

/**
 * 持有当前的媒体域名配置，MediaUrlResolver 默认读取这里。
 */
object LDMediaDomainConfigManager {
    val configRef = AtomicReference(MediaDomainConfig())
}
