package app.friend.data

/**
 * 服务空标记接口，不含任何方法。
 */
interface ServiceMarker{

}
