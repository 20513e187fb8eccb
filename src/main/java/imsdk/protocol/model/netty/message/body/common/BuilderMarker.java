package imsdk.protocol.model.netty.message.body.common;

/**
 * 标记参数：消息为自己新建 Builder 时使用的构造器（只传 null）。
 */
public final class BuilderMarker {
  private BuilderMarker() { }
}
