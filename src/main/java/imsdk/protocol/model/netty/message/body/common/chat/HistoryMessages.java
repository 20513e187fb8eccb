package imsdk.protocol.model.netty.message.body.common.chat;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.util.Objects;

/**
 * 一批历史消息。
 */
public final class HistoryMessages extends GeneratedMessageLite<HistoryMessages, HistoryMessages.Builder>
    implements MessageLiteOrBuilder {
  public HistoryMessages() { }
  public Internal.ProtobufList<ChatMessage> messages_ = emptyProtobufList();
  public java.util.List<ChatMessage> getMessagesList() {
    return messages_;
  }
  private void ensureMessagesIsMutable() {
    if (!messages_.isModifiable()) {
      messages_ = mutableCopy(messages_);
    }
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }

  /**
   * Protobuf type {@code HistoryMessages}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<HistoryMessages, Builder> implements
      MessageLiteOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    public Builder addMessage(ChatMessage value) {
      copyOnWrite();
      instance.ensureMessagesIsMutable();
      instance.messages_.add(Objects.requireNonNull(value));
      return this;
    }
  }
  @java.lang.Override
  public final java.lang.Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new HistoryMessages();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "messages_",
            ChatMessage.class,
          };
          java.lang.String info =
              "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<HistoryMessages> parser = PARSER;
        if (parser == null) {
          synchronized (HistoryMessages.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new GeneratedMessageLite.DefaultInstanceBasedParser<HistoryMessages>(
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

  public static final HistoryMessages DEFAULT_INSTANCE;
  static {
    HistoryMessages defaultInstance = new HistoryMessages();
    DEFAULT_INSTANCE = defaultInstance;
    registerDefaultInstance(
        HistoryMessages.class, defaultInstance);
  }

  public static volatile Parser<HistoryMessages> PARSER;
}
