package com.talrorel.core.impl.network

/**
 * 创建 [NotificationHolder] 的工厂函数。
 */
val NotificationHolderFactory: () -> NotificationHolder = { NotificationHolder() }
