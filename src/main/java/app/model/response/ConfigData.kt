package app.model.response

/**
 * 系统配置回包：配置项 key → value，按 JSON 原样解析。
 */
class ConfigData : HashMap<String, Any?>()
