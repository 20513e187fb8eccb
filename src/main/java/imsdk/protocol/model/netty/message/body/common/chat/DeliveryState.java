package imsdk.protocol.model.netty.message.body.common.chat;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.util.Objects;

/**
 * 送达回执。
 */
public final class DeliveryState extends GeneratedMessageLite<DeliveryState, DeliveryState.Builder>
    implements MessageLiteOrBuilder {
  public DeliveryState() { }
  public java.lang.String conversationId_ = "";
  public java.lang.String getConversationId() {
    return conversationId_;
  }

  public long seq_;
  public long getSeq() {
    return seq_;
  }

  public long timestamp_;
  public long getTimestamp() {
    return timestamp_;
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }

  /**
   * Protobuf type {@code DeliveryState}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<DeliveryState, Builder> implements
      MessageLiteOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    public Builder setConversationId(java.lang.String value) {
      copyOnWrite();
      instance.conversationId_ = Objects.requireNonNull(value);
      return this;
    }

    public Builder setSeq(long value) {
      copyOnWrite();
      instance.seq_ = value;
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
        return new DeliveryState();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "conversationId_",
            "seq_",
            "timestamp_",
          };
          java.lang.String info =
              "\u0000\u0003\u0000\u0000\u0001\u0005\u0003\u0000\u0000\u0000\u0001\u0208\u0004\u0002" +
              "\u0005\u0002";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<DeliveryState> parser = PARSER;
        if (parser == null) {
          synchronized (DeliveryState.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new GeneratedMessageLite.DefaultInstanceBasedParser<DeliveryState>(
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

  public static final DeliveryState DEFAULT_INSTANCE;
  static {
    DeliveryState defaultInstance = new DeliveryState();
    DEFAULT_INSTANCE = defaultInstance;
    registerDefaultInstance(
        DeliveryState.class, defaultInstance);
  }

  public static volatile Parser<DeliveryState> PARSER;
}
