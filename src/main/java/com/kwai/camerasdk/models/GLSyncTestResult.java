package com.kwai.camerasdk.models;


public enum GLSyncTestResult
    implements com.google.protobuf.Internal.EnumLite {
  /**
   * <code>kGLSyncNotTested = 0;</code>
   */
  kGLSyncNotTested(0),
  /**
   * <code>kGLSyncTestPassed = 1;</code>
   */
  kGLSyncTestPassed(1),
  /**
   * <code>kGLSyncTestFailed = 2;</code>
   */
  kGLSyncTestFailed(2),
  /**
   * Stands for a wire number this enum does not list; it has no number of its own.
   */
  UNRECOGNIZED(-1),
  ;

  /**
   * <code>kGLSyncNotTested = 0;</code>
   */
  public static final int kGLSyncNotTested_VALUE = 0;
  /**
   * <code>kGLSyncTestPassed = 1;</code>
   */
  public static final int kGLSyncTestPassed_VALUE = 1;
  /**
   * <code>kGLSyncTestFailed = 2;</code>
   */
  public static final int kGLSyncTestFailed_VALUE = 2;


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
  public static GLSyncTestResult valueOf(int value) {
    return forNumber(value);
  }

  /**
   * @return the constant for the wire number, or null when this enum lists none for it.
   */
  public static GLSyncTestResult forNumber(int value) {
    switch (value) {
      case 0: return kGLSyncNotTested;
      case 1: return kGLSyncTestPassed;
      case 2: return kGLSyncTestFailed;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<GLSyncTestResult>
      internalGetValueMap() {
    return internalValueMap;
  }
  public static final com.google.protobuf.Internal.EnumLiteMap<
      GLSyncTestResult> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<GLSyncTestResult>() {
          @java.lang.Override
          public GLSyncTestResult findValueByNumber(int number) {
            return GLSyncTestResult.forNumber(number);
          }
        };

  public final int value;

  private GLSyncTestResult(int value) {
    this.value = value;
  }
}
