package imsdk.protocol.model.netty.message.body.common.notification;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.util.Objects;

/**
 * 一批历史通知。
 */
public final class HistoryNotifications extends GeneratedMessageLite<HistoryNotifications, HistoryNotifications.Builder>
    implements MessageLiteOrBuilder {
  public HistoryNotifications() { }
  public Internal.ProtobufList<Notification> notifications_ = emptyProtobufList();
  public java.util.List<Notification> getNotificationsList() {
    return notifications_;
  }
  private void ensureNotificationsIsMutable() {
    if (!notifications_.isModifiable()) {
      notifications_ = mutableCopy(notifications_);
    }
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }

  /**
   * Protobuf type {@code HistoryNotifications}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<HistoryNotifications, Builder> implements
      MessageLiteOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    public Builder addNotification(Notification value) {
      copyOnWrite();
      instance.ensureNotificationsIsMutable();
      instance.notifications_.add(Objects.requireNonNull(value));
      return this;
    }
  }
  @java.lang.Override
  public final java.lang.Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new HistoryNotifications();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "notifications_",
            Notification.class,
          };
          java.lang.String info =
              "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<HistoryNotifications> parser = PARSER;
        if (parser == null) {
          synchronized (HistoryNotifications.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new GeneratedMessageLite.DefaultInstanceBasedParser<HistoryNotifications>(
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

  public static final HistoryNotifications DEFAULT_INSTANCE;
  static {
    HistoryNotifications defaultInstance = new HistoryNotifications();
    DEFAULT_INSTANCE = defaultInstance;
    registerDefaultInstance(
        HistoryNotifications.class, defaultInstance);
  }

  public static volatile Parser<HistoryNotifications> PARSER;
}
