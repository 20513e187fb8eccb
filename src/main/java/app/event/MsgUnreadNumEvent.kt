package app.event

/**
 * 会话列表更新后在 EventBus 上发出，订阅方据此刷新未读数。
 */
class MsgUnreadNumEvent
