/*
 * Maps notification type numbers to enum constants and back, for a protobuf lite schema. Each
 * NotificationType keeps its wire number in a final field set by the constructor. getNumber reads
 * that field and forNumber switches on the same numbers, so the two lists must match. UNRECOGNIZED
 * covers numbers outside the list and has no number of its own.
 */
package com.altavio.solutions.model.netty.v2.protobuf.notification;

import com.google.protobuf.Internal;

/**
 * notification.proto 的外层类：通知类型枚举。
 */
public final class Notification {
  private Notification() { }

  /**
   * Protobuf enum {@code Notification.NotificationType}
   */
  public enum NotificationType
      implements Internal.EnumLite {
    /**
     * <code>UNKNOWN = 0;</code>
     */
    UNKNOWN(0),
    /**
     * <pre>
     * 好友申请
     * </pre>
     *
     * <code>FRIEND_APPLY = 1;</code>
     */
    FRIEND_APPLY(1),
    /**
     * <pre>
     * 好友申请通过
     * </pre>
     *
     * <code>FRIEND_ACCEPT = 2;</code>
     */
    FRIEND_ACCEPT(2),
    /**
     * <pre>
     * 好友申请被拒
     * </pre>
     *
     * <code>FRIEND_REJECT = 3;</code>
     */
    FRIEND_REJECT(3),
    /**
     * <pre>
     * 好友删除
     * </pre>
     *
     * <code>FRIEND_REMOVE = 4;</code>
     */
    FRIEND_REMOVE(4),
    UNRECOGNIZED(-1),
    ;

    @java.lang.Override
    public final int getNumber() {
      if (this == UNRECOGNIZED) {
        throw new java.lang.IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      return value;
    }

    public static NotificationType forNumber(int value) {
      switch (value) {
        case 0: return UNKNOWN;
        case 1: return FRIEND_APPLY;
        case 2: return FRIEND_ACCEPT;
        case 3: return FRIEND_REJECT;
        case 4: return FRIEND_REMOVE;
        // Any number not listed, such as -1 or 5, returns null rather than UNRECOGNIZED, so
        // callers must check for null.
        default: return null;
      }
    }

    private final int value;

    private NotificationType(int value) {
      this.value = value;
    }
  }
}
