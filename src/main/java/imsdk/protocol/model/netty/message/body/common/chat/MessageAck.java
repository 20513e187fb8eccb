package imsdk.protocol.model.netty.message.body.common.chat;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.util.Objects;

/**
 * 服务端对发出消息的确认。
 */
public final class MessageAck extends GeneratedMessageLite<MessageAck, MessageAck.Builder>
    implements MessageLiteOrBuilder {
  public MessageAck() { }
  public java.lang.String clientMessageId_ = "";
  public java.lang.String getClientMessageId() {
    return clientMessageId_;
  }

  public java.lang.String messageId_ = "";
  public java.lang.String getMessageId() {
    return messageId_;
  }

  public java.lang.String conversationId_ = "";
  public java.lang.String getConversationId() {
    return conversationId_;
  }

  public long timestamp_;
  public long getTimestamp() {
    return timestamp_;
  }

  public long seq_;
  public long getSeq() {
    return seq_;
  }

  public int code_;
  public int getCode() {
    return code_;
  }

  public java.lang.String message_ = "";
  public java.lang.String getMessage() {
    return message_;
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }

  /**
   * Protobuf type {@code MessageAck}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<MessageAck, Builder> implements
      MessageLiteOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    public Builder setClientMessageId(java.lang.String value) {
      copyOnWrite();
      instance.clientMessageId_ = Objects.requireNonNull(value);
      return this;
    }

    public Builder setMessageId(java.lang.String value) {
      copyOnWrite();
      instance.messageId_ = Objects.requireNonNull(value);
      return this;
    }

    public Builder setConversationId(java.lang.String value) {
      copyOnWrite();
      instance.conversationId_ = Objects.requireNonNull(value);
      return this;
    }

    public Builder setTimestamp(long value) {
      copyOnWrite();
      instance.timestamp_ = value;
      return this;
    }

    public Builder setSeq(long value) {
      copyOnWrite();
      instance.seq_ = value;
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
  }
  @java.lang.Override
  public final java.lang.Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new MessageAck();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "clientMessageId_",
            "messageId_",
            "conversationId_",
            "timestamp_",
            "seq_",
            "code_",
            "message_",
          };
          java.lang.String info =
              "\u0000\u0007\u0000\u0000\u0001\u0007\u0007\u0000\u0000\u0000\u0001\u0208\u0002\u0208" +
              "\u0003\u0208\u0004\u0002\u0005\u0002\u0006\u0004\u0007\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<MessageAck> parser = PARSER;
        if (parser == null) {
          synchronized (MessageAck.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new GeneratedMessageLite.DefaultInstanceBasedParser<MessageAck>(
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

  public static final MessageAck DEFAULT_INSTANCE;
  static {
    MessageAck defaultInstance = new MessageAck();
    DEFAULT_INSTANCE = defaultInstance;
    registerDefaultInstance(
        MessageAck.class, defaultInstance);
  }

  public static volatile Parser<MessageAck> PARSER;
}
