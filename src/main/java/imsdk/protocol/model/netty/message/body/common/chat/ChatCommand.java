package imsdk.protocol.model.netty.message.body.common.chat;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.util.Objects;

/**
 * 会话命令（删除、修改、归档、免打扰等），commandType 为命令编号。
 */
public final class ChatCommand extends GeneratedMessageLite<ChatCommand, ChatCommand.Builder>
    implements MessageLiteOrBuilder {
  public ChatCommand() { }
  public int commandType_;
  public int getCommandType() {
    return commandType_;
  }

  public java.lang.String conversationId_ = "";
  public java.lang.String getConversationId() {
    return conversationId_;
  }

  public java.lang.String messageId_ = "";
  public java.lang.String getMessageId() {
    return messageId_;
  }

  public java.lang.String content_ = "";
  public java.lang.String getContent() {
    return content_;
  }

  public boolean enabled_;
  public boolean getEnabled() {
    return enabled_;
  }

  public long timestamp_;
  public long getTimestamp() {
    return timestamp_;
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }

  /**
   * Protobuf type {@code ChatCommand}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<ChatCommand, Builder> implements
      MessageLiteOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    public Builder setCommandType(int value) {
      copyOnWrite();
      instance.commandType_ = value;
      return this;
    }

    public Builder setConversationId(java.lang.String value) {
      copyOnWrite();
      instance.conversationId_ = Objects.requireNonNull(value);
      return this;
    }

    public Builder setMessageId(java.lang.String value) {
      copyOnWrite();
      instance.messageId_ = Objects.requireNonNull(value);
      return this;
    }

    public Builder setContent(java.lang.String value) {
      copyOnWrite();
      instance.content_ = Objects.requireNonNull(value);
      return this;
    }

    public Builder setEnabled(boolean value) {
      copyOnWrite();
      instance.enabled_ = value;
      return this;
    }

    public Builder setTimestamp(long value) {
      copyOnWrite();
      instance.timestamp_ = value;
      return this;
    }
  }
  @java.lang.Override
  public final java.lang.Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new ChatCommand();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "commandType_",
            "conversationId_",
            "messageId_",
            "content_",
            "enabled_",
            "timestamp_",
          };
          java.lang.String info =
              "\u0000\u0006\u0000\u0000\u0001\u0007\u0006\u0000\u0000\u0000\u0001\u0004\u0002\u0208" +
              "\u0003\u0208\u0005\u0208\u0006\u0007\u0007\u0002";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<ChatCommand> parser = PARSER;
        if (parser == null) {
          synchronized (ChatCommand.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new GeneratedMessageLite.DefaultInstanceBasedParser<ChatCommand>(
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

  public static final ChatCommand DEFAULT_INSTANCE;
  static {
    ChatCommand defaultInstance = new ChatCommand();
    DEFAULT_INSTANCE = defaultInstance;
    registerDefaultInstance(
        ChatCommand.class, defaultInstance);
  }

  public static volatile Parser<ChatCommand> PARSER;
}
