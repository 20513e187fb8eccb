package imsdk.protocol.model.netty.message.body.common.chat;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.util.Objects;

/**
 * 单条聊天消息。
 */
public final class ChatMessage extends GeneratedMessageLite<ChatMessage, ChatMessage.Builder>
    implements MessageLiteOrBuilder {
  public ChatMessage() { }
  public java.lang.String messageId_ = "";
  public java.lang.String getMessageId() {
    return messageId_;
  }

  public java.lang.String clientMessageId_ = "";
  public java.lang.String getClientMessageId() {
    return clientMessageId_;
  }

  public java.lang.String conversationId_ = "";
  public java.lang.String getConversationId() {
    return conversationId_;
  }

  public long senderId_;
  public long getSenderId() {
    return senderId_;
  }

  public long receiverId_;
  public long getReceiverId() {
    return receiverId_;
  }

  public int messageType_;
  public int getMessageType() {
    return messageType_;
  }

  public java.lang.String content_ = "";
  public java.lang.String getContent() {
    return content_;
  }

  public long timestamp_;
  public long getTimestamp() {
    return timestamp_;
  }

  public long seq_;
  public long getSeq() {
    return seq_;
  }

  public java.lang.String extra_ = "";
  public java.lang.String getExtra() {
    return extra_;
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }

  /**
   * Protobuf type {@code ChatMessage}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<ChatMessage, Builder> implements
      MessageLiteOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    public Builder setMessageId(java.lang.String value) {
      copyOnWrite();
      instance.messageId_ = Objects.requireNonNull(value);
      return this;
    }

    public Builder setClientMessageId(java.lang.String value) {
      copyOnWrite();
      instance.clientMessageId_ = Objects.requireNonNull(value);
      return this;
    }

    public Builder setConversationId(java.lang.String value) {
      copyOnWrite();
      instance.conversationId_ = Objects.requireNonNull(value);
      return this;
    }

    public Builder setSenderId(long value) {
      copyOnWrite();
      instance.senderId_ = value;
      return this;
    }

    public Builder setReceiverId(long value) {
      copyOnWrite();
      instance.receiverId_ = value;
      return this;
    }

    public Builder setMessageType(int value) {
      copyOnWrite();
      instance.messageType_ = value;
      return this;
    }

    public Builder setContent(java.lang.String value) {
      copyOnWrite();
      instance.content_ = Objects.requireNonNull(value);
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

    public Builder setExtra(java.lang.String value) {
      copyOnWrite();
      instance.extra_ = Objects.requireNonNull(value);
      return this;
    }
  }
  @java.lang.Override
  public final java.lang.Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new ChatMessage();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "messageId_",
            "clientMessageId_",
            "conversationId_",
            "senderId_",
            "receiverId_",
            "messageType_",
            "content_",
            "timestamp_",
            "seq_",
            "extra_",
          };
          java.lang.String info =
              "\u0000\n\u0000\u0000\u0001\n\n\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u0208" +
              "\u0004\u0002\u0005\u0002\u0006\u0004\u0007\u0208\b\u0002\t\u0002\n\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<ChatMessage> parser = PARSER;
        if (parser == null) {
          synchronized (ChatMessage.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new GeneratedMessageLite.DefaultInstanceBasedParser<ChatMessage>(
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

  public static final ChatMessage DEFAULT_INSTANCE;
  static {
    ChatMessage defaultInstance = new ChatMessage();
    DEFAULT_INSTANCE = defaultInstance;
    registerDefaultInstance(
        ChatMessage.class, defaultInstance);
  }

  public static volatile Parser<ChatMessage> PARSER;
}
