package com.kwai.camerasdk.models;

/**
 * Numbers are sparse: 0, 10, 20, 30, 31, 41, 50, 60, 61, 70, 71, 72. Gaps such as 40 or 62 are not
 * constants, and forNumber returns null for them.
 */
public enum ProcessorName
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * <code>kNone = 0;</code>
   */
  kNone(0),
  /**
   * <code>kVideoSource = 10;</code>
   */
  kVideoSource(10),
  /**
   * <code>kFrameAdapter = 20;</code>
   */
  kFrameAdapter(20),
  /**
   * <code>kFaceDetector = 30;</code>
   */
  kFaceDetector(30),
  /**
   * <code>kVideoSourceConverter = 31;</code>
   */
  kVideoSourceConverter(31),
  /**
   * <code>kGlPreProcessor1 = 41;</code>
   */
  kGlPreProcessor1(41),
  /**
   * <code>kPreviewRenderer = 50;</code>
   */
  kPreviewRenderer(50),
  /**
   * <code>kVideoEncoder = 60;</code>
   */
  kVideoEncoder(60),
  /**
   * <code>kRawVideoEncoder = 61;</code>
   */
  kRawVideoEncoder(61),
  /**
   * <code>kAudioEncoder = 70;</code>
   */
  kAudioEncoder(70),
  /**
   * <code>kRawAudioEncoder = 71;</code>
   */
  kRawAudioEncoder(71),
  /**
   * <code>kRenderThread = 72;</code>
   */
  kRenderThread(72),
  /**
   * -1 sits outside every listed number; getNumber throws for this constant instead of returning
   * it.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>kNone = 0;</code>
   */
  public static final int kNone_VALUE = 0;
  /**
   * <code>kVideoSource = 10;</code>
   */
  public static final int kVideoSource_VALUE = 10;
  /**
   * <code>kFrameAdapter = 20;</code>
   */
  public static final int kFrameAdapter_VALUE = 20;
  /**
   * <code>kFaceDetector = 30;</code>
   */
  public static final int kFaceDetector_VALUE = 30;
  /**
   * <code>kVideoSourceConverter = 31;</code>
   */
  public static final int kVideoSourceConverter_VALUE = 31;
  /**
   * <code>kGlPreProcessor1 = 41;</code>
   */
  public static final int kGlPreProcessor1_VALUE = 41;
  /**
   * <code>kPreviewRenderer = 50;</code>
   */
  public static final int kPreviewRenderer_VALUE = 50;
  /**
   * <code>kVideoEncoder = 60;</code>
   */
  public static final int kVideoEncoder_VALUE = 60;
  /**
   * <code>kRawVideoEncoder = 61;</code>
   */
  public static final int kRawVideoEncoder_VALUE = 61;
  /**
   * <code>kAudioEncoder = 70;</code>
   */
  public static final int kAudioEncoder_VALUE = 70;
  /**
   * <code>kRawAudioEncoder = 71;</code>
   */
  public static final int kRawAudioEncoder_VALUE = 71;
  /**
   * <code>kRenderThread = 72;</code>
   */
  public static final int kRenderThread_VALUE = 72;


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
  public static ProcessorName valueOf(int value) {
    return forNumber(value);
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   */
  public static ProcessorName forNumber(int value) {
    // The switch, not the ordinal, decides the mapping, so the cases must mirror the constants
    // exactly; kGlPreProcessor1 is 41 while its ordinal is 5.
    switch (value) {
      case 0: return kNone;
      case 10: return kVideoSource;
      case 20: return kFrameAdapter;
      case 30: return kFaceDetector;
      case 31: return kVideoSourceConverter;
      case 41: return kGlPreProcessor1;
      case 50: return kPreviewRenderer;
      case 60: return kVideoEncoder;
      case 61: return kRawVideoEncoder;
      case 70: return kAudioEncoder;
      case 71: return kRawAudioEncoder;
      case 72: return kRenderThread;
      // Any number in a gap, such as 40, ends here and yields null rather than UNRECOGNIZED.
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<ProcessorName>
      internalGetValueMap() {
    return internalValueMap;
  }
  public static final com.google.protobuf.Internal.EnumLiteMap<
      ProcessorName> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<ProcessorName>() {
          @java.lang.Override
          public ProcessorName findValueByNumber(int number) {
            return ProcessorName.forNumber(number);
          }
        };

  /**
   * Holds the wire number, not the ordinal; for UNRECOGNIZED it is -1 even though getNumber
   * refuses to return it.
   */
  public final int value;

  private ProcessorName(int value) {
    this.value = value;
  }
}
