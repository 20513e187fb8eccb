package com.altavio.solutions.model.netty.v2.protobuf.chat;

import com.google.protobuf.Internal;

/**
 * Protobuf enum {@code Chat.CommandType}
 */
public enum Chat$CommandType
    implements Internal.EnumLite {
  /**
   * <pre>
   * 封号
   * </pre>
   *
   * <code>ACCOUNT_BAN = 0;</code>
   */
  ACCOUNT_BAN(0),
  /**
   * <pre>
   * 禁言个人
   * </pre>
   *
   * <code>GROUP_MUTE = 1;</code>
   */
  GROUP_MUTE(1),
  /**
   * <pre>
   * 全员禁言
   * </pre>
   *
   * <code>GROUP_ALL_MUTE = 2;</code>
   */
  GROUP_ALL_MUTE(2),
  /**
   * <code>GROUP_FRIEND_ADD = 3;</code>
   */
  GROUP_FRIEND_ADD(3),
  /**
   * <pre>
   * 群内邀请入群
   * </pre>
   *
   * <code>GROUP_INVITE = 4;</code>
   */
  GROUP_INVITE(4),
  /**
   * <pre>
   * 群聊内置事务置顶
   * </pre>
   *
   * <code>GROUP_EVENT_TOPPING = 5;</code>
   */
  GROUP_EVENT_TOPPING(5),
  /**
   * <pre>
   * 免打扰设置
   * </pre>
   *
   * <code>DO_NOT_DISTURB = 6;</code>
   */
  DO_NOT_DISTURB(6),
  /**
   * <pre>
   * 群免打扰
   * </pre>
   *
   * <code>GROUP_DO_NOT_DISTURB = 7;</code>
   */
  GROUP_DO_NOT_DISTURB(7),
  /**
   * <pre>
   * 消息删除
   * </pre>
   *
   * <code>MESSAGE_DELETE = 8;</code>
   */
  MESSAGE_DELETE(8),
  /**
   * <pre>
   * 群聊邀请入群审核请求
   * </pre>
   *
   * <code>GROUP_INVITE_AUDIT = 9;</code>
   */
  GROUP_INVITE_AUDIT(9),
  /**
   * <code>GROUP_BAN = 10;</code>
   */
  GROUP_BAN(10),
  /**
   * <pre>
   * 用户在线事件
   * </pre>
   *
   * <code>USER_ONLINE = 11;</code>
   */
  USER_ONLINE(11),
  /**
   * <pre>
   * 消息修改
   * </pre>
   *
   * <code>MESSAGE_MODIFY = 12;</code>
   */
  MESSAGE_MODIFY(12),
  /**
   * <pre>
   * 单聊归档设置
   * </pre>
   *
   * <code>ARCHIVE = 13;</code>
   */
  ARCHIVE(13),
  /**
   * <pre>
   * 群聊归档设置
   * </pre>
   *
   * <code>GROUP_ARCHIVE = 14;</code>
   */
  GROUP_ARCHIVE(14),
  UNRECOGNIZED(-1),
  ;

  /**
   * <pre>
   * 封号
   * </pre>
   *
   * <code>ACCOUNT_BAN = 0;</code>
   */
  public static final int ACCOUNT_BAN_VALUE = 0;
  /**
   * <pre>
   * 禁言个人
   * </pre>
   *
   * <code>GROUP_MUTE = 1;</code>
   */
  public static final int GROUP_MUTE_VALUE = 1;
  /**
   * <pre>
   * 全员禁言
   * </pre>
   *
   * <code>GROUP_ALL_MUTE = 2;</code>
   */
  public static final int GROUP_ALL_MUTE_VALUE = 2;
  /**
   * <code>GROUP_FRIEND_ADD = 3;</code>
   */
  public static final int GROUP_FRIEND_ADD_VALUE = 3;
  /**
   * <pre>
   * 群内邀请入群
   * </pre>
   *
   * <code>GROUP_INVITE = 4;</code>
   */
  public static final int GROUP_INVITE_VALUE = 4;
  /**
   * <pre>
   * 群聊内置事务置顶
   * </pre>
   *
   * <code>GROUP_EVENT_TOPPING = 5;</code>
   */
  public static final int GROUP_EVENT_TOPPING_VALUE = 5;
  /**
   * <pre>
   * 免打扰设置
   * </pre>
   *
   * <code>DO_NOT_DISTURB = 6;</code>
   */
  public static final int DO_NOT_DISTURB_VALUE = 6;
  /**
   * <pre>
   * 群免打扰
   * </pre>
   *
   * <code>GROUP_DO_NOT_DISTURB = 7;</code>
   */
  public static final int GROUP_DO_NOT_DISTURB_VALUE = 7;
  /**
   * <pre>
   * 消息删除
   * </pre>
   *
   * <code>MESSAGE_DELETE = 8;</code>
   */
  public static final int MESSAGE_DELETE_VALUE = 8;
  /**
   * <pre>
   * 群聊邀请入群审核请求
   * </pre>
   *
   * <code>GROUP_INVITE_AUDIT = 9;</code>
   */
  public static final int GROUP_INVITE_AUDIT_VALUE = 9;
  /**
   * <code>GROUP_BAN = 10;</code>
   */
  public static final int GROUP_BAN_VALUE = 10;
  /**
   * <pre>
   * 用户在线事件
   * </pre>
   *
   * <code>USER_ONLINE = 11;</code>
   */
  public static final int USER_ONLINE_VALUE = 11;
  /**
   * <pre>
   * 消息修改
   * </pre>
   *
   * <code>MESSAGE_MODIFY = 12;</code>
   */
  public static final int MESSAGE_MODIFY_VALUE = 12;
  /**
   * <pre>
   * 单聊归档设置
   * </pre>
   *
   * <code>ARCHIVE = 13;</code>
   */
  public static final int ARCHIVE_VALUE = 13;
  /**
   * <pre>
   * 群聊归档设置
   * </pre>
   *
   * <code>GROUP_ARCHIVE = 14;</code>
   */
  public static final int GROUP_ARCHIVE_VALUE = 14;


  @java.lang.Override
  public final int getNumber() {
    if (this == UNRECOGNIZED) {
      throw new java.lang.IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @java.lang.Deprecated
  public static Chat$CommandType valueOf(int value) {
    return forNumber(value);
  }

  public static Chat$CommandType forNumber(int value) {
    switch (value) {
      case 0: return ACCOUNT_BAN;
      case 1: return GROUP_MUTE;
      case 2: return GROUP_ALL_MUTE;
      case 3: return GROUP_FRIEND_ADD;
      case 4: return GROUP_INVITE;
      case 5: return GROUP_EVENT_TOPPING;
      case 6: return DO_NOT_DISTURB;
      case 7: return GROUP_DO_NOT_DISTURB;
      case 8: return MESSAGE_DELETE;
      case 9: return GROUP_INVITE_AUDIT;
      case 10: return GROUP_BAN;
      case 11: return USER_ONLINE;
      case 12: return MESSAGE_MODIFY;
      case 13: return ARCHIVE;
      case 14: return GROUP_ARCHIVE;
      default: return null;
    }
  }

  public static Internal.EnumLiteMap<Chat$CommandType>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final Internal.EnumLiteMap<
      Chat$CommandType> internalValueMap =
        new Internal.EnumLiteMap<Chat$CommandType>() {
          public Chat$CommandType findValueByNumber(int number) {
            return Chat$CommandType.forNumber(number);
          }
        };

  public static Internal.EnumVerifier internalGetVerifier() {
    return Chat$CommandType.Verifier.INSTANCE;
  }

  public static final class Verifier implements Internal.EnumVerifier {
    public static final Internal.EnumVerifier INSTANCE = new Verifier();
    @java.lang.Override
    public boolean isInRange(int number) {
      return Chat$CommandType.forNumber(number) != null;
    }
  };

  private final int value;

  private Chat$CommandType(int value) {
    this.value = value;
  }
}
