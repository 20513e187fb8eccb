package app.friend.data

/**
 * 数据模型空标记接口，不含任何字段或方法。
 */
interface ModelMarker{

}
