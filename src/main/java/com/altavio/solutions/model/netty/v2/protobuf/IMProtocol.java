package com.altavio.solutions.model.netty.v2.protobuf;

import com.google.protobuf.GeneratedMessageLite;

import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import imsdk.protocol.model.netty.message.body.common.Header;
import imsdk.protocol.model.netty.message.body.common.session.LoginRequest;
import imsdk.protocol.model.netty.message.body.common.session.LoginResponse;
import imsdk.protocol.model.netty.message.body.common.session.LogoutRequest;
import imsdk.protocol.model.netty.message.body.common.session.LogoutResponse;
import imsdk.protocol.model.netty.message.body.common.session.AnonymousSessionRequest;
import imsdk.protocol.model.netty.message.body.common.session.AnonymousSessionResponse;
import imsdk.protocol.model.netty.message.body.common.chat.MessageAck;
import imsdk.protocol.model.netty.message.body.common.chat.ChatMessage;
import imsdk.protocol.model.netty.message.body.common.chat.HistoryMessages;
import imsdk.protocol.model.netty.message.body.common.chat.ChatCommand;
import imsdk.protocol.model.netty.message.body.common.chat.HistoryCommands;
import imsdk.protocol.model.netty.message.body.common.chat.RevokeMessage;
import imsdk.protocol.model.netty.message.body.common.chat.ReadState;
import imsdk.protocol.model.netty.message.body.common.chat.DeliveryState;
import imsdk.protocol.model.netty.message.body.common.notification.Notification;
import imsdk.protocol.model.netty.message.body.common.notification.HistoryNotifications;
import imsdk.protocol.model.netty.message.body.common.status.UserOnlineStatus;

import java.util.Objects;

/**
 * im.proto 的外层类：长连接帧 IMMessage。
 */
public final class IMProtocol {
private IMProtocol() { }
public static final class IMMessage extends GeneratedMessageLite<IMMessage, IMMessage.Builder>
    implements MessageLiteOrBuilder {
public IMMessage() { }
  public int bodyCase_ = 0;
  public java.lang.Object body_;
  public enum BodyCase {
    LOGIN_REQUEST(1001),
    LOGIN_RESPONSE(1002),
    LOGOUT_REQUEST(1003),
    LOGOUT_RESPONSE(1004),
    ANONYMOUS_SESSION_REQUEST(1005),
    ANONYMOUS_SESSION_RESPONSE(1006),
    MESSAGE_ACK(2000),
    CHAT_MESSAGE(2001),
    HISTORY_MESSAGES(2002),
    CHAT_COMMAND(2003),
    HISTORY_COMMANDS(2004),
    REVOKE_MESSAGE(2005),
    READ_STATE(2101),
    DELIVERY_STATE(2102),
    NOTIFICATION(3001),
    HISTORY_NOTIFICATIONS(3002),
    USER_ONLINE_STATUS(3003),
    HEARTBEAT(6),
    BODY_NOT_SET(0);
    private final int value;
    private BodyCase(int value) {
      this.value = value;
    }
    /**
     * @param value The number of the enum to look for.
     * @return The enum associated with the given number.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static BodyCase valueOf(int value) {
      return forNumber(value);
    }

    public static BodyCase forNumber(int value) {
      switch (value) {
        case 1001: return LOGIN_REQUEST;
        case 1002: return LOGIN_RESPONSE;
        case 1003: return LOGOUT_REQUEST;
        case 1004: return LOGOUT_RESPONSE;
        case 1005: return ANONYMOUS_SESSION_REQUEST;
        case 1006: return ANONYMOUS_SESSION_RESPONSE;
        case 2000: return MESSAGE_ACK;
        case 2001: return CHAT_MESSAGE;
        case 2002: return HISTORY_MESSAGES;
        case 2003: return CHAT_COMMAND;
        case 2004: return HISTORY_COMMANDS;
        case 2005: return REVOKE_MESSAGE;
        case 2101: return READ_STATE;
        case 2102: return DELIVERY_STATE;
        case 3001: return NOTIFICATION;
        case 3002: return HISTORY_NOTIFICATIONS;
        case 3003: return USER_ONLINE_STATUS;
        case 6: return HEARTBEAT;
        case 0: return BODY_NOT_SET;
        default: return null;
      }
    }
    public int getNumber() {
      return this.value;
    }
  };

  public BodyCase
  getBodyCase() {
    return BodyCase.forNumber(
        bodyCase_);
  }

  public Header header_;
  public Header getHeader() {
    return header_ == null ? Header.DEFAULT_INSTANCE : header_;
  }

  public LoginResponse getLoginResponse() {
    if (bodyCase_ == 1002) {
       return (LoginResponse) body_;
    }
    return LoginResponse.DEFAULT_INSTANCE;
  }

  public LogoutResponse getLogoutResponse() {
    if (bodyCase_ == 1004) {
       return (LogoutResponse) body_;
    }
    return LogoutResponse.DEFAULT_INSTANCE;
  }

  public boolean hasChatMessage() {
    return bodyCase_ == 2001;
  }
  public ChatMessage getChatMessage() {
    if (bodyCase_ == 2001) {
       return (ChatMessage) body_;
    }
    return ChatMessage.DEFAULT_INSTANCE;
  }

  public HistoryMessages getHistoryMessages() {
    if (bodyCase_ == 2002) {
       return (HistoryMessages) body_;
    }
    return HistoryMessages.DEFAULT_INSTANCE;
  }

  public HistoryCommands getHistoryCommands() {
    if (bodyCase_ == 2004) {
       return (HistoryCommands) body_;
    }
    return HistoryCommands.DEFAULT_INSTANCE;
  }

  public RevokeMessage getRevokeMessage() {
    if (bodyCase_ == 2005) {
       return (RevokeMessage) body_;
    }
    return RevokeMessage.DEFAULT_INSTANCE;
  }

  public HistoryNotifications getHistoryNotifications() {
    if (bodyCase_ == 3002) {
       return (HistoryNotifications) body_;
    }
    return HistoryNotifications.DEFAULT_INSTANCE;
  }

  public long getHeartbeat() {
    if (bodyCase_ == 6) {
       return (java.lang.Long) body_;
    }
    return 0L;
  }

  public LoginRequest getLoginRequest() {
    if (bodyCase_ == 1001) {
       return (LoginRequest) body_;
    }
    return LoginRequest.DEFAULT_INSTANCE;
  }

  public MessageAck getMessageAck() {
    if (bodyCase_ == 2000) {
       return (MessageAck) body_;
    }
    return MessageAck.DEFAULT_INSTANCE;
  }

  public ChatCommand getChatCommand() {
    if (bodyCase_ == 2003) {
       return (ChatCommand) body_;
    }
    return ChatCommand.DEFAULT_INSTANCE;
  }

  public ReadState getReadState() {
    if (bodyCase_ == 2101) {
       return (ReadState) body_;
    }
    return ReadState.DEFAULT_INSTANCE;
  }

  public DeliveryState getDeliveryState() {
    if (bodyCase_ == 2102) {
       return (DeliveryState) body_;
    }
    return DeliveryState.DEFAULT_INSTANCE;
  }

  public Notification getNotification() {
    if (bodyCase_ == 3001) {
       return (Notification) body_;
    }
    return Notification.DEFAULT_INSTANCE;
  }

  public UserOnlineStatus getUserOnlineStatus() {
    if (bodyCase_ == 3003) {
       return (UserOnlineStatus) body_;
    }
    return UserOnlineStatus.DEFAULT_INSTANCE;
  }

  public static IMMessage parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }

  public static Parser<IMMessage> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }

  /**
   * Protobuf type {@code IMMessage}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        IMMessage, Builder> implements
      MessageLiteOrBuilder {
    public Builder() {
      super(DEFAULT_INSTANCE);
    }

    public Builder setHeader(Header value) {
      copyOnWrite();
      instance.header_ = value;
      return this;
    }

    private Builder setBody(int bodyCase, java.lang.Object value) {
      copyOnWrite();
      instance.bodyCase_ = bodyCase;
      instance.body_ = Objects.requireNonNull(value);
      return this;
    }

    public Builder setHeartbeat(long value) {
      return setBody(6, value);
    }

    public Builder setLoginRequest(LoginRequest value) {
      return setBody(1001, value);
    }

    public Builder setLoginResponse(LoginResponse value) {
      return setBody(1002, value);
    }

    public Builder setLogoutResponse(LogoutResponse value) {
      return setBody(1004, value);
    }

    public Builder setMessageAck(MessageAck value) {
      return setBody(2000, value);
    }

    public Builder setChatMessage(ChatMessage value) {
      return setBody(2001, value);
    }

    public Builder setHistoryMessages(HistoryMessages value) {
      return setBody(2002, value);
    }

    public Builder setChatCommand(ChatCommand value) {
      return setBody(2003, value);
    }

    public Builder setHistoryCommands(HistoryCommands value) {
      return setBody(2004, value);
    }

    public Builder setReadState(ReadState value) {
      return setBody(2101, value);
    }

    public Builder setDeliveryState(DeliveryState value) {
      return setBody(2102, value);
    }

    public Builder setNotification(Notification value) {
      return setBody(3001, value);
    }

    public Builder setHistoryNotifications(HistoryNotifications value) {
      return setBody(3002, value);
    }

    public Builder setUserOnlineStatus(UserOnlineStatus value) {
      return setBody(3003, value);
    }
  }
  @java.lang.Override
  public final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new IMMessage();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "body_",
            "bodyCase_",
            "header_",
            LoginRequest.class,
            LoginResponse.class,
            LogoutRequest.class,
            LogoutResponse.class,
            AnonymousSessionRequest.class,
            AnonymousSessionResponse.class,
            MessageAck.class,
            ChatMessage.class,
            HistoryMessages.class,
            ChatCommand.class,
            HistoryCommands.class,
            RevokeMessage.class,
            ReadState.class,
            DeliveryState.class,
            Notification.class,
            HistoryNotifications.class,
            UserOnlineStatus.class,
          };
          java.lang.String info =
              "\u0000\u0013\u0001\u0000\u0001\u0bbb\u0013\u0000\u0000\u0000\u0001\t\u00065\u0000" +
              "\u03e9<\u0000\u03ea<\u0000\u03eb<\u0000\u03ec<\u0000\u03ed<\u0000\u03ee<\u0000\u07d0" +
              "<\u0000\u07d1<\u0000\u07d2<\u0000\u07d3<\u0000\u07d4<\u0000\u07d5<\u0000\u0835<\u0000" +
              "\u0836<\u0000\u0bb9<\u0000\u0bba<\u0000\u0bbb<\u0000";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<IMMessage> parser = PARSER;
        if (parser == null) {
          synchronized (IMMessage.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<IMMessage>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
    }
    throw new UnsupportedOperationException();
  }


  public static final IMMessage DEFAULT_INSTANCE;
  static {
    IMMessage defaultInstance = new IMMessage();
    DEFAULT_INSTANCE = defaultInstance;
    defaultInstance.makeImmutable();
    registerDefaultInstance(
        IMMessage.class, defaultInstance);
  }

  public static volatile Parser<IMMessage> PARSER;
}
}
