package imsdk.protocol.model.netty.message.body.common.session;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.util.Objects;

/**
 * 登录请求：用户 id 与登录令牌。
 */
public final class LoginRequest extends GeneratedMessageLite<LoginRequest, LoginRequest.Builder>
    implements MessageLiteOrBuilder {
  public LoginRequest() { }
  public long userId_;
  public long getUserId() {
    return userId_;
  }

  public java.lang.String token_ = "";
  public java.lang.String getToken() {
    return token_;
  }

  public java.lang.String platform_ = "";
  public java.lang.String getPlatform() {
    return platform_;
  }

  public java.lang.String deviceId_ = "";
  public java.lang.String getDeviceId() {
    return deviceId_;
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }

  /**
   * Protobuf type {@code LoginRequest}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<LoginRequest, Builder> implements
      MessageLiteOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    public Builder setUserId(long value) {
      copyOnWrite();
      instance.userId_ = value;
      return this;
    }

    public Builder setToken(java.lang.String value) {
      copyOnWrite();
      instance.token_ = Objects.requireNonNull(value);
      return this;
    }

    public Builder setPlatform(java.lang.String value) {
      copyOnWrite();
      instance.platform_ = Objects.requireNonNull(value);
      return this;
    }

    public Builder setDeviceId(java.lang.String value) {
      copyOnWrite();
      instance.deviceId_ = Objects.requireNonNull(value);
      return this;
    }
  }
  @java.lang.Override
  public final java.lang.Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new LoginRequest();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "userId_",
            "token_",
            "platform_",
            "deviceId_",
          };
          java.lang.String info =
              "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0002\u0002\u0208" +
              "\u0003\u0208\u0004\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<LoginRequest> parser = PARSER;
        if (parser == null) {
          synchronized (LoginRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new GeneratedMessageLite.DefaultInstanceBasedParser<LoginRequest>(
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

  public static final LoginRequest DEFAULT_INSTANCE;
  static {
    LoginRequest defaultInstance = new LoginRequest();
    DEFAULT_INSTANCE = defaultInstance;
    registerDefaultInstance(
        LoginRequest.class, defaultInstance);
  }

  public static volatile Parser<LoginRequest> PARSER;
}
