package com.altavio.solutions.model.netty.v2.protobuf.chat;

import com.google.protobuf.Internal;

/**
 * Protobuf enum {@code Chat.GroupEventType}
 */
public enum Chat$GroupEventType
    implements Internal.EnumLite {
  /**
   * <code>GROUP_CREATED = 0;</code>
   */
  GROUP_CREATED(0),
  /**
   * <pre>
   * users joined the chatgroup
   * </pre>
   *
   * <code>GROUP_MEMBER_JOINED = 2001;</code>
   */
  GROUP_MEMBER_JOINED(2001),
  /**
   * <pre>
   * user left the chatgroup
   * </pre>
   *
   * <code>GROUP_MEMBER_LEFT = 2002;</code>
   */
  GROUP_MEMBER_LEFT(2002),
  /**
   * <code>GROUP_MEMBER_REMOVED = 2003;</code>
   */
  GROUP_MEMBER_REMOVED(2003),
  /**
   * <code>GROUP_RENAME = 2004;</code>
   */
  GROUP_RENAME(2004),
  /**
   * <code>GROUP_BULLETIN = 2005;</code>
   */
  GROUP_BULLETIN(2005),
  /**
   * <code>GROUP_AVATAR = 2006;</code>
   */
  GROUP_AVATAR(2006),
  /**
   * <pre>
   * 群成员角色变更事件
   * </pre>
   *
   * <code>GROUP_MEMBER_ROLE_UPDATED = 2007;</code>
   */
  GROUP_MEMBER_ROLE_UPDATED(2007),
  /**
   * <pre>
   * 群组转让事件
   * </pre>
   *
   * <code>GROUP_MEMBER_OWNERSHIP_UPDATED = 2008;</code>
   */
  GROUP_MEMBER_OWNERSHIP_UPDATED(2008),
  /**
   * <pre>
   * 群解散事件
   * </pre>
   *
   * <code>GROUP_DISSOLVE = 2009;</code>
   */
  GROUP_DISSOLVE(2009),
  /**
   * <pre>
   * 群成员角色晋升
   * </pre>
   *
   * <code>GROUP_MEMBER_ROLE_UPGRADE = 2010;</code>
   */
  GROUP_MEMBER_ROLE_UPGRADE(2010),
  /**
   * <pre>
   * 群成员角色降级
   * </pre>
   *
   * <code>GROUP_MEMBER_ROLE_DOWNGRADE = 2011;</code>
   */
  GROUP_MEMBER_ROLE_DOWNGRADE(2011),
  /**
   * <pre>
   * 群禁言状态更新事件
   * </pre>
   *
   * <code>GROUP_MUTE_EVENT = 2012;</code>
   */
  GROUP_MUTE_EVENT(2012),
  /**
   * <pre>
   * 群成员禁言状态更新事件
   * </pre>
   *
   * <code>GROUP_MUTE_MEMBER_EVENT = 2013;</code>
   */
  GROUP_MUTE_MEMBER_EVENT(2013),
  /**
   * <pre>
   * 群成员 BAN 状态更新事件
   * </pre>
   *
   * <code>GROUP_BANNED_EVENT = 2014;</code>
   */
  GROUP_BANNED_EVENT(2014),
  /**
   * <pre>
   * 群成员内部邀请事件
   * </pre>
   *
   * <code>GROUP_INVITED_EVENT = 2015;</code>
   */
  GROUP_INVITED_EVENT(2015),
  /**
   * <pre>
   * 群通知事件
   * </pre>
   *
   * <code>GROUP_NOTICE_EVENT = 2016;</code>
   */
  GROUP_NOTICE_EVENT(2016),
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>GROUP_CREATED = 0;</code>
   */
  public static final int GROUP_CREATED_VALUE = 0;
  /**
   * <pre>
   * users joined the chatgroup
   * </pre>
   *
   * <code>GROUP_MEMBER_JOINED = 2001;</code>
   */
  public static final int GROUP_MEMBER_JOINED_VALUE = 2001;
  /**
   * <pre>
   * user left the chatgroup
   * </pre>
   *
   * <code>GROUP_MEMBER_LEFT = 2002;</code>
   */
  public static final int GROUP_MEMBER_LEFT_VALUE = 2002;
  /**
   * <code>GROUP_MEMBER_REMOVED = 2003;</code>
   */
  public static final int GROUP_MEMBER_REMOVED_VALUE = 2003;
  /**
   * <code>GROUP_RENAME = 2004;</code>
   */
  public static final int GROUP_RENAME_VALUE = 2004;
  /**
   * <code>GROUP_BULLETIN = 2005;</code>
   */
  public static final int GROUP_BULLETIN_VALUE = 2005;
  /**
   * <code>GROUP_AVATAR = 2006;</code>
   */
  public static final int GROUP_AVATAR_VALUE = 2006;
  /**
   * <pre>
   * 群成员角色变更事件
   * </pre>
   *
   * <code>GROUP_MEMBER_ROLE_UPDATED = 2007;</code>
   */
  public static final int GROUP_MEMBER_ROLE_UPDATED_VALUE = 2007;
  /**
   * <pre>
   * 群组转让事件
   * </pre>
   *
   * <code>GROUP_MEMBER_OWNERSHIP_UPDATED = 2008;</code>
   */
  public static final int GROUP_MEMBER_OWNERSHIP_UPDATED_VALUE = 2008;
  /**
   * <pre>
   * 群解散事件
   * </pre>
   *
   * <code>GROUP_DISSOLVE = 2009;</code>
   */
  public static final int GROUP_DISSOLVE_VALUE = 2009;
  /**
   * <pre>
   * 群成员角色晋升
   * </pre>
   *
   * <code>GROUP_MEMBER_ROLE_UPGRADE = 2010;</code>
   */
  public static final int GROUP_MEMBER_ROLE_UPGRADE_VALUE = 2010;
  /**
   * <pre>
   * 群成员角色降级
   * </pre>
   *
   * <code>GROUP_MEMBER_ROLE_DOWNGRADE = 2011;</code>
   */
  public static final int GROUP_MEMBER_ROLE_DOWNGRADE_VALUE = 2011;
  /**
   * <pre>
   * 群禁言状态更新事件
   * </pre>
   *
   * <code>GROUP_MUTE_EVENT = 2012;</code>
   */
  public static final int GROUP_MUTE_EVENT_VALUE = 2012;
  /**
   * <pre>
   * 群成员禁言状态更新事件
   * </pre>
   *
   * <code>GROUP_MUTE_MEMBER_EVENT = 2013;</code>
   */
  public static final int GROUP_MUTE_MEMBER_EVENT_VALUE = 2013;
  /**
   * <pre>
   * 群成员 BAN 状态更新事件
   * </pre>
   *
   * <code>GROUP_BANNED_EVENT = 2014;</code>
   */
  public static final int GROUP_BANNED_EVENT_VALUE = 2014;
  /**
   * <pre>
   * 群成员内部邀请事件
   * </pre>
   *
   * <code>GROUP_INVITED_EVENT = 2015;</code>
   */
  public static final int GROUP_INVITED_EVENT_VALUE = 2015;
  /**
   * <pre>
   * 群通知事件
   * </pre>
   *
   * <code>GROUP_NOTICE_EVENT = 2016;</code>
   */
  public static final int GROUP_NOTICE_EVENT_VALUE = 2016;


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
  public static Chat$GroupEventType valueOf(int value) {
    return forNumber(value);
  }

  public static Chat$GroupEventType forNumber(int value) {
    switch (value) {
      case 0: return GROUP_CREATED;
      case 2001: return GROUP_MEMBER_JOINED;
      case 2002: return GROUP_MEMBER_LEFT;
      case 2003: return GROUP_MEMBER_REMOVED;
      case 2004: return GROUP_RENAME;
      case 2005: return GROUP_BULLETIN;
      case 2006: return GROUP_AVATAR;
      case 2007: return GROUP_MEMBER_ROLE_UPDATED;
      case 2008: return GROUP_MEMBER_OWNERSHIP_UPDATED;
      case 2009: return GROUP_DISSOLVE;
      case 2010: return GROUP_MEMBER_ROLE_UPGRADE;
      case 2011: return GROUP_MEMBER_ROLE_DOWNGRADE;
      case 2012: return GROUP_MUTE_EVENT;
      case 2013: return GROUP_MUTE_MEMBER_EVENT;
      case 2014: return GROUP_BANNED_EVENT;
      case 2015: return GROUP_INVITED_EVENT;
      case 2016: return GROUP_NOTICE_EVENT;
      default: return null;
    }
  }

  public static Internal.EnumLiteMap<Chat$GroupEventType>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final Internal.EnumLiteMap<
      Chat$GroupEventType> internalValueMap =
        new Internal.EnumLiteMap<Chat$GroupEventType>() {
          public Chat$GroupEventType findValueByNumber(int number) {
            return Chat$GroupEventType.forNumber(number);
          }
        };

  public static Internal.EnumVerifier internalGetVerifier() {
    return Chat$GroupEventType.Verifier.INSTANCE;
  }

  public static final class Verifier implements Internal.EnumVerifier {
    public static final Internal.EnumVerifier INSTANCE = new Verifier();
    @java.lang.Override
    public boolean isInRange(int number) {
      return Chat$GroupEventType.forNumber(number) != null;
    }
  };

  private final int value;

  private Chat$GroupEventType(int value) {
    this.value = value;
  }
}
