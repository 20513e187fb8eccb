package app.transfer

/**
 * 传输管理的服务标识，放入 ServiceContainer。
 */
interface TransferManager
