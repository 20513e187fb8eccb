package core.storage

/** 统一的存储处理器接口 */
interface StorageHandler
