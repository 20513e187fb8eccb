package imsdk.protocol.model.netty.message.body.common.chat;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

/**
 * 消息撤回。
 */
public final class RevokeMessage extends GeneratedMessageLite<RevokeMessage, RevokeMessage.Builder>
    implements MessageLiteOrBuilder {
  public RevokeMessage() { }
  /**
   * Protobuf type {@code RevokeMessage}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<RevokeMessage, Builder> implements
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
        return new RevokeMessage();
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
        Parser<RevokeMessage> parser = PARSER;
        if (parser == null) {
          synchronized (RevokeMessage.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new GeneratedMessageLite.DefaultInstanceBasedParser<RevokeMessage>(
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

  public static final RevokeMessage DEFAULT_INSTANCE;
  static {
    RevokeMessage defaultInstance = new RevokeMessage();
    DEFAULT_INSTANCE = defaultInstance;
    registerDefaultInstance(
        RevokeMessage.class, defaultInstance);
  }

  public static volatile Parser<RevokeMessage> PARSER;
}
