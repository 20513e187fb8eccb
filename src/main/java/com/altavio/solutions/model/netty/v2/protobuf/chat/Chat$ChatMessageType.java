package com.altavio.solutions.model.netty.v2.protobuf.chat;

import com.google.protobuf.Internal;

/**
 * Protobuf enum {@code Chat.ChatMessageType}
 */
public enum Chat$ChatMessageType
    implements Internal.EnumLite {
  /**
   * <pre>
   * 文本
   * </pre>
   *
   * <code>TEXT = 0;</code>
   */
  TEXT(0),
  /**
   * <code>AUDIO = 1;</code>
   */
  AUDIO(1),
  /**
   * <code>IMAGE = 2;</code>
   */
  IMAGE(2),
  /**
   * <code>VIDEO = 3;</code>
   */
  VIDEO(3),
  /**
   * <code>FILE = 4;</code>
   */
  FILE(4),
  /**
   * <code>EMOJI = 5;</code>
   */
  EMOJI(5),
  /**
   * <pre>
   * 自定义
   * </pre>
   *
   * <code>CUSTOMIZED = 100;</code>
   */
  CUSTOMIZED(100),
  /**
   * <code>GROUP_EVENT = 200;</code>
   */
  GROUP_EVENT(200),
  /**
   * <pre>
   * 名片分享消息
   * </pre>
   *
   * <code>SHARE_CARD = 300;</code>
   */
  SHARE_CARD(300),
  /**
   * <pre>
   * 透传消息
   * </pre>
   *
   * <code>PASSTHROUGH = 400;</code>
   */
  PASSTHROUGH(400),
  UNRECOGNIZED(-1),
  ;

  /**
   * <pre>
   * 文本
   * </pre>
   *
   * <code>TEXT = 0;</code>
   */
  public static final int TEXT_VALUE = 0;
  /**
   * <code>AUDIO = 1;</code>
   */
  public static final int AUDIO_VALUE = 1;
  /**
   * <code>IMAGE = 2;</code>
   */
  public static final int IMAGE_VALUE = 2;
  /**
   * <code>VIDEO = 3;</code>
   */
  public static final int VIDEO_VALUE = 3;
  /**
   * <code>FILE = 4;</code>
   */
  public static final int FILE_VALUE = 4;
  /**
   * <code>EMOJI = 5;</code>
   */
  public static final int EMOJI_VALUE = 5;
  /**
   * <pre>
   * 自定义
   * </pre>
   *
   * <code>CUSTOMIZED = 100;</code>
   */
  public static final int CUSTOMIZED_VALUE = 100;
  /**
   * <code>GROUP_EVENT = 200;</code>
   */
  public static final int GROUP_EVENT_VALUE = 200;
  /**
   * <pre>
   * 名片分享消息
   * </pre>
   *
   * <code>SHARE_CARD = 300;</code>
   */
  public static final int SHARE_CARD_VALUE = 300;
  /**
   * <pre>
   * 透传消息
   * </pre>
   *
   * <code>PASSTHROUGH = 400;</code>
   */
  public static final int PASSTHROUGH_VALUE = 400;


  @java.lang.Override
  public final int getNumber() {
    if (this == UNRECOGNIZED) {
      throw new java.lang.IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @java.lang.Deprecated
  public static Chat$ChatMessageType valueOf(int value) {
    return forNumber(value);
  }

  public static Chat$ChatMessageType forNumber(int value) {
    switch (value) {
      case 0: return TEXT;
      case 1: return AUDIO;
      case 2: return IMAGE;
      case 3: return VIDEO;
      case 4: return FILE;
      case 5: return EMOJI;
      case 100: return CUSTOMIZED;
      case 200: return GROUP_EVENT;
      case 300: return SHARE_CARD;
      case 400: return PASSTHROUGH;
      default: return null;
    }
  }

  public static Internal.EnumLiteMap<Chat$ChatMessageType>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final Internal.EnumLiteMap<
      Chat$ChatMessageType> internalValueMap =
        new Internal.EnumLiteMap<Chat$ChatMessageType>() {
          public Chat$ChatMessageType findValueByNumber(int number) {
            return Chat$ChatMessageType.forNumber(number);
          }
        };

  public static Internal.EnumVerifier internalGetVerifier() {
    return Chat$ChatMessageType.Verifier.INSTANCE;
  }

  public static final class Verifier implements Internal.EnumVerifier {
    public static final Internal.EnumVerifier INSTANCE = new Verifier();
    @java.lang.Override
    public boolean isInRange(int number) {
      return Chat$ChatMessageType.forNumber(number) != null;
    }
  };

  private final int value;

  private Chat$ChatMessageType(int value) {
    this.value = value;
  }
}
