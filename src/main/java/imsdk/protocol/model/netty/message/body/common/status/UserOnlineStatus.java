package imsdk.protocol.model.netty.message.body.common.status;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.util.Objects;

/**
 * 用户在线状态推送。
 */
public final class UserOnlineStatus extends GeneratedMessageLite<UserOnlineStatus, UserOnlineStatus.Builder>
    implements MessageLiteOrBuilder {
  public UserOnlineStatus() { }
  public long userId_;
  public long getUserId() {
    return userId_;
  }

  public java.lang.String userName_ = "";
  public java.lang.String getUserName() {
    return userName_;
  }

  public boolean visible_;
  public boolean getVisible() {
    return visible_;
  }

  public boolean online_;
  public boolean getOnline() {
    return online_;
  }

  public long lastActiveAt_;
  public long getLastActiveAt() {
    return lastActiveAt_;
  }

  public long lastSeenAt_;
  public long getLastSeenAt() {
    return lastSeenAt_;
  }

  public Internal.ProtobufList<java.lang.String> platforms_ = emptyProtobufList();
  public java.util.List<java.lang.String> getPlatforms() {
    return platforms_;
  }
  private void ensurePlatformsIsMutable() {
    if (!platforms_.isModifiable()) {
      platforms_ = mutableCopy(platforms_);
    }
  }

  public java.lang.String sceneType_ = "";
  public java.lang.String getSceneType() {
    return sceneType_;
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }

  /**
   * Protobuf type {@code UserOnlineStatus}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<UserOnlineStatus, Builder> implements
      MessageLiteOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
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

    public Builder setVisible(boolean value) {
      copyOnWrite();
      instance.visible_ = value;
      return this;
    }

    public Builder setOnline(boolean value) {
      copyOnWrite();
      instance.online_ = value;
      return this;
    }

    public Builder setLastSeenAt(long value) {
      copyOnWrite();
      instance.lastSeenAt_ = value;
      return this;
    }

    public Builder addPlatforms(java.lang.String value) {
      copyOnWrite();
      instance.ensurePlatformsIsMutable();
      instance.platforms_.add(Objects.requireNonNull(value));
      return this;
    }

    public Builder setSceneType(java.lang.String value) {
      copyOnWrite();
      instance.sceneType_ = Objects.requireNonNull(value);
      return this;
    }
  }
  @java.lang.Override
  public final java.lang.Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new UserOnlineStatus();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "userId_",
            "userName_",
            "visible_",
            "online_",
            "lastActiveAt_",
            "lastSeenAt_",
            "platforms_",
            "sceneType_",
          };
          java.lang.String info =
              "\u0000\b\u0000\u0000\u0001\b\b\u0000\u0001\u0000\u0001\u0002\u0002\u0208\u0003\u0007" +
              "\u0004\u0007\u0005\u0002\u0006\u0002\u0007\u021a\b\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<UserOnlineStatus> parser = PARSER;
        if (parser == null) {
          synchronized (UserOnlineStatus.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new GeneratedMessageLite.DefaultInstanceBasedParser<UserOnlineStatus>(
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

  public static final UserOnlineStatus DEFAULT_INSTANCE;
  static {
    UserOnlineStatus defaultInstance = new UserOnlineStatus();
    DEFAULT_INSTANCE = defaultInstance;
    registerDefaultInstance(
        UserOnlineStatus.class, defaultInstance);
  }

  public static volatile Parser<UserOnlineStatus> PARSER;
}
