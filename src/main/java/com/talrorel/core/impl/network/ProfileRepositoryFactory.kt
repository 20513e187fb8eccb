package com.talrorel.core.impl.network

/**
 * ProfileRepositoryImpl 的工厂函数。
 */
val ProfileRepositoryFactory: () -> ProfileRepositoryImpl = { ProfileRepositoryImpl() }
