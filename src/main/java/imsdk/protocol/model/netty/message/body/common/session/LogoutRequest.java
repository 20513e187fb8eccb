package imsdk.protocol.model.netty.message.body.common.session;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * 登出请求，不带字段。
 */
public final class LogoutRequest extends GeneratedMessageLite<LogoutRequest, LogoutRequest.Builder>
    implements MessageLiteOrBuilder {
  public LogoutRequest() { }
  /**
   * Protobuf type {@code LogoutRequest}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<LogoutRequest, Builder> implements
      MessageLiteOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }
  @java.lang.Override
  public final java.lang.Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new LogoutRequest();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = null;
          java.lang.String info =
              "\u0000\u0000";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<LogoutRequest> parser = PARSER;
        if (parser == null) {
          synchronized (LogoutRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new GeneratedMessageLite.DefaultInstanceBasedParser<LogoutRequest>(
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

  public static final LogoutRequest DEFAULT_INSTANCE;
  static {
    LogoutRequest defaultInstance = new LogoutRequest();
    DEFAULT_INSTANCE = defaultInstance;
    registerDefaultInstance(
        LogoutRequest.class, defaultInstance);
  }

  public static volatile Parser<LogoutRequest> PARSER;
}
