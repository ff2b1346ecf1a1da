package com.kwai.camerasdk.models;


public enum VideoFrameSource
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * <code>kFrameSourcePreview = 0;</code>
   */
  kFrameSourcePreview(0),
  /**
   * <code>kFrameSourceTakePicture = 1;</code>
   */
  kFrameSourceTakePicture(1),
  /**
   * Stands for a wire number this enum does not list; it has no number of its own.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>kFrameSourcePreview = 0;</code>
   */
  public static final int kFrameSourcePreview_VALUE = 0;
  /**
   * <code>kFrameSourceTakePicture = 1;</code>
   */
  public static final int kFrameSourceTakePicture_VALUE = 1;


  @java.lang.Override
  public final int getNumber() {
    if (this == UNRECOGNIZED) {
      throw new java.lang.IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @java.lang.Deprecated
  public static VideoFrameSource valueOf(int value) {
    return forNumber(value);
  }

  /**
   * @return the constant for the wire number, or null when this enum lists none for it.
   */
  public static VideoFrameSource forNumber(int value) {
    switch (value) {
      case 0: return kFrameSourcePreview;
      case 1: return kFrameSourceTakePicture;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<VideoFrameSource>
      internalGetValueMap() {
    return internalValueMap;
  }
  public static final com.google.protobuf.Internal.EnumLiteMap<
      VideoFrameSource> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<VideoFrameSource>() {
          @java.lang.Override
          public VideoFrameSource findValueByNumber(int number) {
            return VideoFrameSource.forNumber(number);
          }
        };

  public final int value;

  private VideoFrameSource(int value) {
    this.value = value;
  }
}
