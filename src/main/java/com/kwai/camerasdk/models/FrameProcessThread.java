package com.kwai.camerasdk.models;


public enum FrameProcessThread
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * <code>kCameraFrameProcessThread = 0;</code>
   */
  kCameraFrameProcessThread(0),
  /**
   * Stands for a wire number this enum does not list; it has no number of its own.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>kCameraFrameProcessThread = 0;</code>
   */
  public static final int kCameraFrameProcessThread_VALUE = 0;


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
  public static FrameProcessThread valueOf(int value) {
    return forNumber(value);
  }

  /**
   * @return the constant for the wire number, or null when this enum lists none for it.
   */
  public static FrameProcessThread forNumber(int value) {
    switch (value) {
      case 0: return kCameraFrameProcessThread;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<FrameProcessThread>
      internalGetValueMap() {
    return internalValueMap;
  }
  public static final com.google.protobuf.Internal.EnumLiteMap<
      FrameProcessThread> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<FrameProcessThread>() {
          @java.lang.Override
          public FrameProcessThread findValueByNumber(int number) {
            return FrameProcessThread.forNumber(number);
          }
        };

  public final int value;

  private FrameProcessThread(int value) {
    this.value = value;
  }
}
