/*
 * Builds a new OnlineSyncRepositoryImpl on every invocation; no instance is cached.
 */
package com.talrorel.core.impl.network

val OnlineSyncRepositoryFactory: () -> OnlineSyncRepositoryImpl = { OnlineSyncRepositoryImpl() } // 在线同步仓库工厂
