package imsdk.protocol.model.netty.message.body.common.session;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.util.Objects;

/**
 * 登录结果。
 */
public final class LoginResponse extends GeneratedMessageLite<LoginResponse, LoginResponse.Builder>
    implements MessageLiteOrBuilder {
  public LoginResponse() { }
  public boolean success_;
  public boolean getSuccess() {
    return success_;
  }

  public int code_;
  public int getCode() {
    return code_;
  }

  public java.lang.String message_ = "";
  public java.lang.String getMessage() {
    return message_;
  }

  public long userId_;
  public long getUserId() {
    return userId_;
  }

  public java.lang.String userName_ = "";
  public java.lang.String getUserName() {
    return userName_;
  }

  public java.lang.String avatar_ = "";
  public java.lang.String getAvatar() {
    return avatar_;
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }

  /**
   * Protobuf type {@code LoginResponse}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<LoginResponse, Builder> implements
      MessageLiteOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    public Builder setSuccess(boolean value) {
      copyOnWrite();
      instance.success_ = value;
      return this;
    }

    public Builder setCode(int value) {
      copyOnWrite();
      instance.code_ = value;
      return this;
    }

    public Builder setMessage(java.lang.String value) {
      copyOnWrite();
      instance.message_ = Objects.requireNonNull(value);
      return this;
    }

    public Builder setUserId(long value) {
      copyOnWrite();
      instance.userId_ = value;
      return this;
    }

    public Builder setUserName(java.lang.String value) {
      copyOnWrite();
      instance.userName_ = Objects.requireNonNull(value);
      return this;
    }
  }
  @java.lang.Override
  public final java.lang.Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new LoginResponse();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "success_",
            "code_",
            "message_",
            "userId_",
            "userName_",
            "avatar_",
          };
          java.lang.String info =
              "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0000\u0000\u0001\u0007\u0002\u0004" +
              "\u0003\u0208\u0004\u0002\u0005\u0208\u0006\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<LoginResponse> parser = PARSER;
        if (parser == null) {
          synchronized (LoginResponse.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new GeneratedMessageLite.DefaultInstanceBasedParser<LoginResponse>(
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

  public static final LoginResponse DEFAULT_INSTANCE;
  static {
    LoginResponse defaultInstance = new LoginResponse();
    DEFAULT_INSTANCE = defaultInstance;
    registerDefaultInstance(
        LoginResponse.class, defaultInstance);
  }

  public static volatile Parser<LoginResponse> PARSER;
}
