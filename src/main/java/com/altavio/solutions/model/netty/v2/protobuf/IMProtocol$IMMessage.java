package com.altavio.solutions.model.netty.v2.protobuf;

import com.google.protobuf.GeneratedMessageLite;

import f.j.d.m0;
import f.j.d.t0;
import f.j.d.x0;
import imsdk.protocol.model.netty.message.body.common.Header;
import imsdk.protocol.model.netty.message.body.common.BuilderMarker;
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

public final class IMProtocol$IMMessage extends GeneratedMessageLite<IMProtocol$IMMessage, IMProtocol$IMMessage.Builder>
    implements m0 {
public IMProtocol$IMMessage() { }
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

  public boolean isChatMessage() {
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

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.o();
  }

  /**
   * Protobuf type {@code IMMessage}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.a<
        IMProtocol$IMMessage, Builder> implements
      m0 {
    public Builder() {
      super(DEFAULT_INSTANCE);
    }

    public Builder setHeader(Header value) {
      m();
      IMProtocol$IMMessage instance = this.k;
      Objects.requireNonNull(instance);
      instance.header_ = value;
      return this;
      }

    // Used by the message when it creates a new builder for itself
    public Builder(BuilderMarker marker) {
      super(DEFAULT_INSTANCE);
    }
  }
  @java.lang.Override
  public final java.lang.Object q(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    // cases are the ordinals of the requested operation
    switch (method.ordinal()) {
      case 3: {
        return new IMProtocol$IMMessage();
      }
      case 4: {
        return new Builder(null);
      }
      case 2: {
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
          java.lang.String info = "";
          IMProtocol$IMMessage defaultInstance = DEFAULT_INSTANCE;
          return new x0(
              defaultInstance,
              info,
              objects);
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      case 6: {
        t0<IMProtocol$IMMessage> parser = PARSER;
        if (parser == null) {
          synchronized (IMProtocol$IMMessage.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new com.google.protobuf.GeneratedMessageLite.b<IMProtocol$IMMessage>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    case 0: {
      return (byte) 1;
    }
    case 1: {
      return null;
    }
    }
    throw new UnsupportedOperationException();
  }


  public static final IMProtocol$IMMessage DEFAULT_INSTANCE;
  static {
    IMProtocol$IMMessage defaultInstance = new IMProtocol$IMMessage();
    DEFAULT_INSTANCE = defaultInstance;
    defaultInstance.w();
    com.google.protobuf.GeneratedMessageLite.k.put(
        IMProtocol$IMMessage.class, defaultInstance);
  }

  public static volatile t0<IMProtocol$IMMessage> PARSER;
}
