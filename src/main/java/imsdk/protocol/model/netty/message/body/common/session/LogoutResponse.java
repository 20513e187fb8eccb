package imsdk.protocol.model.netty.message.body.common.session;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.util.Objects;

/**
 * 登出通知：原因。
 */
public final class LogoutResponse extends GeneratedMessageLite<LogoutResponse, LogoutResponse.Builder>
    implements MessageLiteOrBuilder {
  public LogoutResponse() { }
  public java.lang.String reason_ = "";
  public java.lang.String getReason() {
    return reason_;
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }

  /**
   * Protobuf type {@code LogoutResponse}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<LogoutResponse, Builder> implements
      MessageLiteOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    public Builder setReason(java.lang.String value) {
      copyOnWrite();
      instance.reason_ = Objects.requireNonNull(value);
      return this;
    }
  }
  @java.lang.Override
  public final java.lang.Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new LogoutResponse();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "reason_",
          };
          java.lang.String info =
              "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<LogoutResponse> parser = PARSER;
        if (parser == null) {
          synchronized (LogoutResponse.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new GeneratedMessageLite.DefaultInstanceBasedParser<LogoutResponse>(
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

  public static final LogoutResponse DEFAULT_INSTANCE;
  static {
    LogoutResponse defaultInstance = new LogoutResponse();
    DEFAULT_INSTANCE = defaultInstance;
    registerDefaultInstance(
        LogoutResponse.class, defaultInstance);
  }

  public static volatile Parser<LogoutResponse> PARSER;
}
