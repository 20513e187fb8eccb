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
    // cases are the ordinals of the requested operation
    switch (method.ordinal()) {
      case 3: {
        return new LogoutRequest();
      }
      case 4: {
        return new Builder();
      }
      case 2: {
          java.lang.Object[] objects = null;
          java.lang.String info =
              "\u0000\u0000";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      case 6: {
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
      case 0: {
        return (byte) 1;
      }
      case 1: {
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
