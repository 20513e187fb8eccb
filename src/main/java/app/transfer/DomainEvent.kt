package app.transfer

/**
 * 所有领域事件的基接口
 * sealed interface = 密封接口，只允许被允许的类型实现
 */
sealed interface DomainEvent {
    /**
     * Sealed, so every implementation must sit in this module and package.
     */
    val ownerUserId: String      // 所属用户ID（事件属于哪个用户）
    val eventId: String          // 事件唯一标识
    val occurredAt: Long         // 事件发生时间
}
