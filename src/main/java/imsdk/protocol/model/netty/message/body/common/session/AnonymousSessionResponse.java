package imsdk.protocol.model.netty.message.body.common.session;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * 匿名会话应答，不带字段。
 */
public final class AnonymousSessionResponse extends GeneratedMessageLite<AnonymousSessionResponse, AnonymousSessionResponse.Builder>
    implements MessageLiteOrBuilder {
  public AnonymousSessionResponse() { }
  /**
   * Protobuf type {@code AnonymousSessionResponse}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<AnonymousSessionResponse, Builder> implements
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
        return new AnonymousSessionResponse();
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
        Parser<AnonymousSessionResponse> parser = PARSER;
        if (parser == null) {
          synchronized (AnonymousSessionResponse.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new GeneratedMessageLite.DefaultInstanceBasedParser<AnonymousSessionResponse>(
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

  public static final AnonymousSessionResponse DEFAULT_INSTANCE;
  static {
    AnonymousSessionResponse defaultInstance = new AnonymousSessionResponse();
    DEFAULT_INSTANCE = defaultInstance;
    registerDefaultInstance(
        AnonymousSessionResponse.class, defaultInstance);
  }

  public static volatile Parser<AnonymousSessionResponse> PARSER;
}
