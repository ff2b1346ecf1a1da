package obiwan.upload;

import d.b.a;

public class StreamWrapperHolder {

  /**
   * Public and mutable. getStreamWrapper returns whatever was last assigned, which is IDENTITY
   * until then.
   */
  public static @a StreamWrapper streamWrapper = StreamWrapper.IDENTITY;

  public static @a StreamWrapper getStreamWrapper() {
    return streamWrapper;
  }
}
