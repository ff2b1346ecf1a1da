/*
 * Maps the integer codes for camera and audio failures to Java constants that the protobuf lite
 * runtime can read and write, covering codes 0 through 21 plus an UNRECOGNIZED placeholder.
 * Decoding goes through forNumber, which internalValueMap wraps so the runtime can look up a
 * constant by its number, and getNumber turns a constant back into its number. A number outside 0
 * to 21 gives null from forNumber, and getNumber throws on UNRECOGNIZED, so that placeholder never
 * turns back into a number. Each public _VALUE int repeats its constant's number so callers can
 * use it where Java needs a compile-time constant, such as a switch label.
 */
package com.kwai.camerasdk.models;


/**
 * Implementing EnumLite lets protobuf lite message code store and read this type by its int
 * number.
 */
public enum ErrorCode
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * <code>OK = 0;</code>
   */
  OK(0),
  /**
   * <code>CAMERA_OPEN_FAILED = 1;</code>
   */
  CAMERA_OPEN_FAILED(1),
  /**
   * <code>CAMERA_GET_CHARACTERISTICS_FAILED = 2;</code>
   */
  CAMERA_GET_CHARACTERISTICS_FAILED(2),
  /**
   * <code>CAMERA_START_PREVIEW_FAILED = 3;</code>
   */
  CAMERA_START_PREVIEW_FAILED(3),
  /**
   * <code>CAMERA_SET_ADAPTED_CAMERA_FPS_FAILED = 4;</code>
   */
  CAMERA_SET_ADAPTED_CAMERA_FPS_FAILED(4),
  /**
   * <code>CAMERA_DISCONNECTED = 5;</code>
   */
  CAMERA_DISCONNECTED(5),
  /**
   * <code>CAMERA_CAPTURE_IMAGE_BITMAP_NULL_FAILED = 6;</code>
   */
  CAMERA_CAPTURE_IMAGE_BITMAP_NULL_FAILED(6),
  /**
   * <code>CAMREA_2_ONERROR = 7;</code>
   */
  CAMREA_2_ONERROR(7),
  /**
   * <code>CAMERA_2_PREVIEW_EXCEPTION_FAILED = 8;</code>
   */
  CAMERA_2_PREVIEW_EXCEPTION_FAILED(8),
  /**
   * <code>CAMERA_2_SET_CAPTURE_REQUEST_FAILED = 9;</code>
   */
  CAMERA_2_SET_CAPTURE_REQUEST_FAILED(9),
  /**
   * <code>CAMERA_2_CREATE_CAPTURE_SESSION_FAILED = 10;</code>
   */
  CAMERA_2_CREATE_CAPTURE_SESSION_FAILED(10),
  /**
   * <code>CAMERA_2_CREATE_CAPTURE_REQUEST_FAILED = 11;</code>
   */
  CAMERA_2_CREATE_CAPTURE_REQUEST_FAILED(11),
  /**
   * <code>CAMERA_2_CONFIGURE_CAPTURE_SESSION_FAILED = 12;</code>
   */
  CAMERA_2_CONFIGURE_CAPTURE_SESSION_FAILED(12),
  /**
   * <code>CAMERA_2_SENSOR_TIME_STAMP_ERROR = 13;</code>
   */
  CAMERA_2_SENSOR_TIME_STAMP_ERROR(13),
  /**
   * <code>CAMERA_2_PTS_ERROR = 14;</code>
   */
  CAMERA_2_PTS_ERROR(14),
  /**
   * <code>CAMERA_UNIT_ERROR = 15;</code>
   */
  CAMERA_UNIT_ERROR(15),
  /**
   * <code>CAMERA_UNIT_AUTHENTICATION_FAILED = 16;</code>
   */
  CAMERA_UNIT_AUTHENTICATION_FAILED(16),
  /**
   * <code>CAMERA_UNIT_SENSOR_TIME_STAMP_ERROR = 17;</code>
   */
  CAMERA_UNIT_SENSOR_TIME_STAMP_ERROR(17),
  /**
   * <code>CAMERA_UNIT_PTS_ERROR = 18;</code>
   */
  CAMERA_UNIT_PTS_ERROR(18),
  /**
   * <code>CAMERA_KIT_ERROR = 19;</code>
   */
  CAMERA_KIT_ERROR(19),
  /**
   * <code>AUDIO_MICROPHONE_OPEN_FAILED = 20;</code>
   */
  AUDIO_MICROPHONE_OPEN_FAILED(20),
  /**
   * <code>AUDIO_DEVICE_READ_ERROR = 21;</code>
   */
  AUDIO_DEVICE_READ_ERROR(21),
  /**
   * Stands for a wire number this enum does not list; it has no number of its own.
   */
  UNRECOGNIZED(-1),
  /**
   * Any new constant belongs above this semicolon with an unused number, and forNumber needs a
   * matching case or decoding that number returns null.
   */
  ;

  /**
   * <code>OK = 0;</code>
   */
  public static final int OK_VALUE = 0;
  /**
   * <code>CAMERA_OPEN_FAILED = 1;</code>
   */
  public static final int CAMERA_OPEN_FAILED_VALUE = 1;
  /**
   * <code>CAMERA_GET_CHARACTERISTICS_FAILED = 2;</code>
   */
  public static final int CAMERA_GET_CHARACTERISTICS_FAILED_VALUE = 2;
  /**
   * <code>CAMERA_START_PREVIEW_FAILED = 3;</code>
   */
  public static final int CAMERA_START_PREVIEW_FAILED_VALUE = 3;
  /**
   * <code>CAMERA_SET_ADAPTED_CAMERA_FPS_FAILED = 4;</code>
   */
  public static final int CAMERA_SET_ADAPTED_CAMERA_FPS_FAILED_VALUE = 4;
  /**
   * <code>CAMERA_DISCONNECTED = 5;</code>
   */
  public static final int CAMERA_DISCONNECTED_VALUE = 5;
  /**
   * <code>CAMERA_CAPTURE_IMAGE_BITMAP_NULL_FAILED = 6;</code>
   */
  public static final int CAMERA_CAPTURE_IMAGE_BITMAP_NULL_FAILED_VALUE = 6;
  /**
   * <code>CAMREA_2_ONERROR = 7;</code>
   */
  public static final int CAMREA_2_ONERROR_VALUE = 7;
  /**
   * <code>CAMERA_2_PREVIEW_EXCEPTION_FAILED = 8;</code>
   */
  public static final int CAMERA_2_PREVIEW_EXCEPTION_FAILED_VALUE = 8;
  /**
   * <code>CAMERA_2_SET_CAPTURE_REQUEST_FAILED = 9;</code>
   */
  public static final int CAMERA_2_SET_CAPTURE_REQUEST_FAILED_VALUE = 9;
  /**
   * <code>CAMERA_2_CREATE_CAPTURE_SESSION_FAILED = 10;</code>
   */
  public static final int CAMERA_2_CREATE_CAPTURE_SESSION_FAILED_VALUE = 10;
  /**
   * <code>CAMERA_2_CREATE_CAPTURE_REQUEST_FAILED = 11;</code>
   */
  public static final int CAMERA_2_CREATE_CAPTURE_REQUEST_FAILED_VALUE = 11;
  /**
   * <code>CAMERA_2_CONFIGURE_CAPTURE_SESSION_FAILED = 12;</code>
   */
  public static final int CAMERA_2_CONFIGURE_CAPTURE_SESSION_FAILED_VALUE = 12;
  /**
   * <code>CAMERA_2_SENSOR_TIME_STAMP_ERROR = 13;</code>
   */
  public static final int CAMERA_2_SENSOR_TIME_STAMP_ERROR_VALUE = 13;
  /**
   * <code>CAMERA_2_PTS_ERROR = 14;</code>
   */
  public static final int CAMERA_2_PTS_ERROR_VALUE = 14;
  /**
   * <code>CAMERA_UNIT_ERROR = 15;</code>
   */
  public static final int CAMERA_UNIT_ERROR_VALUE = 15;
  /**
   * <code>CAMERA_UNIT_AUTHENTICATION_FAILED = 16;</code>
   */
  public static final int CAMERA_UNIT_AUTHENTICATION_FAILED_VALUE = 16;
  /**
   * <code>CAMERA_UNIT_SENSOR_TIME_STAMP_ERROR = 17;</code>
   */
  public static final int CAMERA_UNIT_SENSOR_TIME_STAMP_ERROR_VALUE = 17;
  /**
   * <code>CAMERA_UNIT_PTS_ERROR = 18;</code>
   */
  public static final int CAMERA_UNIT_PTS_ERROR_VALUE = 18;
  /**
   * <code>CAMERA_KIT_ERROR = 19;</code>
   */
  public static final int CAMERA_KIT_ERROR_VALUE = 19;
  /**
   * <code>AUDIO_MICROPHONE_OPEN_FAILED = 20;</code>
   */
  public static final int AUDIO_MICROPHONE_OPEN_FAILED_VALUE = 20;
  /**
   * <code>AUDIO_DEVICE_READ_ERROR = 21;</code>
   */
  public static final int AUDIO_DEVICE_READ_ERROR_VALUE = 21;


  @java.lang.Override
  public final int getNumber() {
    // UNRECOGNIZED holds -1 only as a placeholder, and this identity check stops that -1 from
    // being handed out as if it were a real code.
    if (this == UNRECOGNIZED) {
      throw new java.lang.IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    // For a listed constant this is its constructor argument, for example 5 for
    // CAMERA_DISCONNECTED.
    return value;
  }

  /**
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @java.lang.Deprecated
  public static ErrorCode valueOf(int value) {
    // Only an alias, so it behaves exactly like forNumber, including the null for unknown numbers.
    return forNumber(value);
  }

  /**
   * @return the constant for the wire number, or null when this enum lists none for it.
   */
  public static ErrorCode forNumber(int value) {
    // Each case returns the constant built with the same number, so forNumber(5) gives
    // CAMERA_DISCONNECTED and calling getNumber on it gives 5 again.
    switch (value) {
      case 0: return OK;
      case 1: return CAMERA_OPEN_FAILED;
      case 2: return CAMERA_GET_CHARACTERISTICS_FAILED;
      case 3: return CAMERA_START_PREVIEW_FAILED;
      case 4: return CAMERA_SET_ADAPTED_CAMERA_FPS_FAILED;
      case 5: return CAMERA_DISCONNECTED;
      case 6: return CAMERA_CAPTURE_IMAGE_BITMAP_NULL_FAILED;
      // This constant's name is used exactly as spelled here, because callers refer to it by that
      // spelling.
      case 7: return CAMREA_2_ONERROR;
      case 8: return CAMERA_2_PREVIEW_EXCEPTION_FAILED;
      case 9: return CAMERA_2_SET_CAPTURE_REQUEST_FAILED;
      case 10: return CAMERA_2_CREATE_CAPTURE_SESSION_FAILED;
      case 11: return CAMERA_2_CREATE_CAPTURE_REQUEST_FAILED;
      case 12: return CAMERA_2_CONFIGURE_CAPTURE_SESSION_FAILED;
      case 13: return CAMERA_2_SENSOR_TIME_STAMP_ERROR;
      case 14: return CAMERA_2_PTS_ERROR;
      case 15: return CAMERA_UNIT_ERROR;
      case 16: return CAMERA_UNIT_AUTHENTICATION_FAILED;
      case 17: return CAMERA_UNIT_SENSOR_TIME_STAMP_ERROR;
      case 18: return CAMERA_UNIT_PTS_ERROR;
      case 19: return CAMERA_KIT_ERROR;
      case 20: return AUDIO_MICROPHONE_OPEN_FAILED;
      case 21: return AUDIO_DEVICE_READ_ERROR;
      // Negative numbers, including -1, and anything above 21 end up here and give null rather
      // than UNRECOGNIZED, so callers must check for null themselves.
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<ErrorCode>
      internalGetValueMap() {
    // Returns the same shared instance on every call, and that instance holds no state of its own.
    return internalValueMap;
  }
  /**
   * This adapter is how the protobuf runtime turns a decoded int into a constant of this enum.
   */
  public static final com.google.protobuf.Internal.EnumLiteMap<
      ErrorCode> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<ErrorCode>() {
          @java.lang.Override
          public ErrorCode findValueByNumber(int number) {
            // Delegating here keeps forNumber's switch as the only table that maps numbers to
            // constants, so the two lookups can't disagree.
            return ErrorCode.forNumber(number);
          }
        };

  /**
   * Set only by the constructor; reading it directly gives -1 for UNRECOGNIZED without the
   * exception that getNumber throws.
   */
  public final int value;

  private ErrorCode(int value) {
    // The number is fixed when each constant is created and never changes afterwards.
    this.value = value;
  }
}
