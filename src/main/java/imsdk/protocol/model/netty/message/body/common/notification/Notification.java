package imsdk.protocol.model.netty.message.body.common.notification;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.util.Objects;

/**
 * 单条通知（好友申请等）。
 */
public final class Notification extends GeneratedMessageLite<Notification, Notification.Builder>
    implements MessageLiteOrBuilder {
  public Notification() { }
  public int notificationType_;
  public com.altavio.solutions.model.netty.v2.protobuf.notification.Notification.NotificationType getNotificationType() {
    com.altavio.solutions.model.netty.v2.protobuf.notification.Notification.NotificationType result =
        com.altavio.solutions.model.netty.v2.protobuf.notification.Notification.NotificationType.forNumber(notificationType_);
    return result == null ? com.altavio.solutions.model.netty.v2.protobuf.notification.Notification.NotificationType.UNRECOGNIZED : result;
  }

  public long seq_;
  public long getSeq() {
    return seq_;
  }

  public long requestId_;
  public long getRequestId() {
    return requestId_;
  }

  public long userId_;
  public long getUserId() {
    return userId_;
  }

  public java.lang.String userName_ = "";
  public java.lang.String getUserName() {
    return userName_;
  }

  public long operatorId_;
  public long getOperatorId() {
    return operatorId_;
  }

  public java.lang.String operatorName_ = "";
  public java.lang.String getOperatorName() {
    return operatorName_;
  }

  public long sceneCode_;
  public long getSceneCode() {
    return sceneCode_;
  }

  public long sharerId_;
  public long getSharerId() {
    return sharerId_;
  }

  public java.lang.String sharerName_ = "";
  public java.lang.String getSharerName() {
    return sharerName_;
  }

  public long parentRequestId_;
  public long getParentRequestId() {
    return parentRequestId_;
  }

  public long status_;
  public long getStatus() {
    return status_;
  }

  public long createdAt_;
  public long getCreatedAt() {
    return createdAt_;
  }

  public long updatedAt_;
  public long getUpdatedAt() {
    return updatedAt_;
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }

  /**
   * Protobuf type {@code Notification}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<Notification, Builder> implements
      MessageLiteOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    public Builder setNotificationType(com.altavio.solutions.model.netty.v2.protobuf.notification.Notification.NotificationType value) {
      copyOnWrite();
      instance.notificationType_ = Objects.requireNonNull(value).getNumber();
      return this;
    }

    public Builder setSeq(long value) {
      copyOnWrite();
      instance.seq_ = value;
      return this;
    }

    public Builder setRequestId(long value) {
      copyOnWrite();
      instance.requestId_ = value;
      return this;
    }

    public Builder setUserId(long value) {
      copyOnWrite();
      instance.userId_ = value;
      return this;
    }

    public Builder setUserName(java.lang.String value) {
      copyOnWrite();
      instance.userName_ = Objects.requireNonNull(value);
      return this;
    }

    public Builder setOperatorId(long value) {
      copyOnWrite();
      instance.operatorId_ = value;
      return this;
    }

    public Builder setOperatorName(java.lang.String value) {
      copyOnWrite();
      instance.operatorName_ = Objects.requireNonNull(value);
      return this;
    }

    public Builder setSceneCode(long value) {
      copyOnWrite();
      instance.sceneCode_ = value;
      return this;
    }

    public Builder setSharerId(long value) {
      copyOnWrite();
      instance.sharerId_ = value;
      return this;
    }

    public Builder setSharerName(java.lang.String value) {
      copyOnWrite();
      instance.sharerName_ = Objects.requireNonNull(value);
      return this;
    }

    public Builder setStatus(long value) {
      copyOnWrite();
      instance.status_ = value;
      return this;
    }

    public Builder setCreatedAt(long value) {
      copyOnWrite();
      instance.createdAt_ = value;
      return this;
    }

    public Builder setUpdatedAt(long value) {
      copyOnWrite();
      instance.updatedAt_ = value;
      return this;
    }
  }
  @java.lang.Override
  public final java.lang.Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Notification();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "notificationType_",
            "seq_",
            "requestId_",
            "userId_",
            "userName_",
            "operatorId_",
            "operatorName_",
            "sceneCode_",
            "sharerId_",
            "sharerName_",
            "parentRequestId_",
            "status_",
            "createdAt_",
            "updatedAt_",
          };
          java.lang.String info =
              "\u0000\u000e\u0000\u0000\u0001\u000e\u000e\u0000\u0000\u0000\u0001\f\u0002\u0002" +
              "\u0003\u0002\u0004\u0002\u0005\u0208\u0006\u0002\u0007\u0208\b\u0002\t\u0002\n\u0208" +
              "\u000b\u0002\f\u0002\r\u0002\u000e\u0002";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<Notification> parser = PARSER;
        if (parser == null) {
          synchronized (Notification.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new GeneratedMessageLite.DefaultInstanceBasedParser<Notification>(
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

  public static final Notification DEFAULT_INSTANCE;
  static {
    Notification defaultInstance = new Notification();
    DEFAULT_INSTANCE = defaultInstance;
    registerDefaultInstance(
        Notification.class, defaultInstance);
  }

  public static volatile Parser<Notification> PARSER;
}
