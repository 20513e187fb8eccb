package imsdk.protocol.model.netty.message.body.common.chat;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.util.Objects;

/**
 * 一批历史命令。
 */
public final class HistoryCommands extends GeneratedMessageLite<HistoryCommands, HistoryCommands.Builder>
    implements MessageLiteOrBuilder {
  public HistoryCommands() { }
  public Internal.ProtobufList<ChatCommand> commands_ = emptyProtobufList();
  public java.util.List<ChatCommand> getCommandsList() {
    return commands_;
  }
  private void ensureCommandsIsMutable() {
    if (!commands_.isModifiable()) {
      commands_ = mutableCopy(commands_);
    }
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }

  /**
   * Protobuf type {@code HistoryCommands}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<HistoryCommands, Builder> implements
      MessageLiteOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    public Builder addCommand(ChatCommand value) {
      copyOnWrite();
      instance.ensureCommandsIsMutable();
      instance.commands_.add(Objects.requireNonNull(value));
      return this;
    }
  }
  @java.lang.Override
  public final java.lang.Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new HistoryCommands();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "commands_",
            ChatCommand.class,
          };
          java.lang.String info =
              "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<HistoryCommands> parser = PARSER;
        if (parser == null) {
          synchronized (HistoryCommands.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new GeneratedMessageLite.DefaultInstanceBasedParser<HistoryCommands>(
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

  public static final HistoryCommands DEFAULT_INSTANCE;
  static {
    HistoryCommands defaultInstance = new HistoryCommands();
    DEFAULT_INSTANCE = defaultInstance;
    registerDefaultInstance(
        HistoryCommands.class, defaultInstance);
  }

  public static volatile Parser<HistoryCommands> PARSER;
}
