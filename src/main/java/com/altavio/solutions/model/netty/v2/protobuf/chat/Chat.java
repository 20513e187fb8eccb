package com.altavio.solutions.model.netty.v2.protobuf.chat;

import com.google.protobuf.Internal;

/**
 * Protobuf outer class of {@code Chat}: its enums.
 */
public final class Chat {
  private Chat() {}

  /**
   * Protobuf enum {@code Chat.ChatMessageType}
   */
  public enum ChatMessageType
      implements Internal.EnumLite {
    /**
     * <pre>
     * 文本
     * </pre>
     *
     * <code>TEXT = 0;</code>
     */
    TEXT(0),
    /**
     * <code>AUDIO = 1;</code>
     */
    AUDIO(1),
    /**
     * <code>IMAGE = 2;</code>
     */
    IMAGE(2),
    /**
     * <code>VIDEO = 3;</code>
     */
    VIDEO(3),
    /**
     * <code>FILE = 4;</code>
     */
    FILE(4),
    /**
     * <code>EMOJI = 5;</code>
     */
    EMOJI(5),
    /**
     * <pre>
     * 自定义
     * </pre>
     *
     * <code>CUSTOMIZED = 100;</code>
     */
    CUSTOMIZED(100),
    /**
     * <code>GROUP_EVENT = 200;</code>
     */
    GROUP_EVENT(200),
    /**
     * <pre>
     * 名片分享消息
     * </pre>
     *
     * <code>SHARE_CARD = 300;</code>
     */
    SHARE_CARD(300),
    /**
     * <pre>
     * 透传消息
     * </pre>
     *
     * <code>PASSTHROUGH = 400;</code>
     */
    PASSTHROUGH(400),
    UNRECOGNIZED(-1),
    ;

    /**
     * <pre>
     * 文本
     * </pre>
     *
     * <code>TEXT = 0;</code>
     */
    public static final int TEXT_VALUE = 0;
    /**
     * <code>AUDIO = 1;</code>
     */
    public static final int AUDIO_VALUE = 1;
    /**
     * <code>IMAGE = 2;</code>
     */
    public static final int IMAGE_VALUE = 2;
    /**
     * <code>VIDEO = 3;</code>
     */
    public static final int VIDEO_VALUE = 3;
    /**
     * <code>FILE = 4;</code>
     */
    public static final int FILE_VALUE = 4;
    /**
     * <code>EMOJI = 5;</code>
     */
    public static final int EMOJI_VALUE = 5;
    /**
     * <pre>
     * 自定义
     * </pre>
     *
     * <code>CUSTOMIZED = 100;</code>
     */
    public static final int CUSTOMIZED_VALUE = 100;
    /**
     * <code>GROUP_EVENT = 200;</code>
     */
    public static final int GROUP_EVENT_VALUE = 200;
    /**
     * <pre>
     * 名片分享消息
     * </pre>
     *
     * <code>SHARE_CARD = 300;</code>
     */
    public static final int SHARE_CARD_VALUE = 300;
    /**
     * <pre>
     * 透传消息
     * </pre>
     *
     * <code>PASSTHROUGH = 400;</code>
     */
    public static final int PASSTHROUGH_VALUE = 400;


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
    public static ChatMessageType valueOf(int value) {
      return forNumber(value);
    }

    public static ChatMessageType forNumber(int value) {
      switch (value) {
        case 0: return TEXT;
        case 1: return AUDIO;
        case 2: return IMAGE;
        case 3: return VIDEO;
        case 4: return FILE;
        case 5: return EMOJI;
        case 100: return CUSTOMIZED;
        case 200: return GROUP_EVENT;
        case 300: return SHARE_CARD;
        case 400: return PASSTHROUGH;
        default: return null;
      }
    }

    public static Internal.EnumLiteMap<ChatMessageType>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final Internal.EnumLiteMap<
        ChatMessageType> internalValueMap =
          new Internal.EnumLiteMap<ChatMessageType>() {
            public ChatMessageType findValueByNumber(int number) {
              return ChatMessageType.forNumber(number);
            }
          };

    public static Internal.EnumVerifier internalGetVerifier() {
      return ChatMessageType.Verifier.INSTANCE;
    }

    public static final class Verifier implements Internal.EnumVerifier {
      public static final Internal.EnumVerifier INSTANCE = new Verifier();
      @java.lang.Override
      public boolean isInRange(int number) {
        return ChatMessageType.forNumber(number) != null;
      }
    };

    private final int value;

    private ChatMessageType(int value) {
      this.value = value;
    }
  }

  /**
   * Protobuf enum {@code Chat.CommandType}
   */
  public enum CommandType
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
    public static CommandType valueOf(int value) {
      return forNumber(value);
    }

    public static CommandType forNumber(int value) {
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

    public static Internal.EnumLiteMap<CommandType>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final Internal.EnumLiteMap<
        CommandType> internalValueMap =
          new Internal.EnumLiteMap<CommandType>() {
            public CommandType findValueByNumber(int number) {
              return CommandType.forNumber(number);
            }
          };

    public static Internal.EnumVerifier internalGetVerifier() {
      return CommandType.Verifier.INSTANCE;
    }

    public static final class Verifier implements Internal.EnumVerifier {
      public static final Internal.EnumVerifier INSTANCE = new Verifier();
      @java.lang.Override
      public boolean isInRange(int number) {
        return CommandType.forNumber(number) != null;
      }
    };

    private final int value;

    private CommandType(int value) {
      this.value = value;
    }
  }

  /**
   * Protobuf enum {@code Chat.GroupEventType}
   */
  public enum GroupEventType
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
    public static GroupEventType valueOf(int value) {
      return forNumber(value);
    }

    public static GroupEventType forNumber(int value) {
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

    public static Internal.EnumLiteMap<GroupEventType>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final Internal.EnumLiteMap<
        GroupEventType> internalValueMap =
          new Internal.EnumLiteMap<GroupEventType>() {
            public GroupEventType findValueByNumber(int number) {
              return GroupEventType.forNumber(number);
            }
          };

    public static Internal.EnumVerifier internalGetVerifier() {
      return GroupEventType.Verifier.INSTANCE;
    }

    public static final class Verifier implements Internal.EnumVerifier {
      public static final Internal.EnumVerifier INSTANCE = new Verifier();
      @java.lang.Override
      public boolean isInRange(int number) {
        return GroupEventType.forNumber(number) != null;
      }
    };

    private final int value;

    private GroupEventType(int value) {
      this.value = value;
    }
  }
}
