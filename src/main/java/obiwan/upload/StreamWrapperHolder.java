/*
 * Holds one process-wide stream wrapper that defaults to identity; the public field can be
 * reassigned, and the getter returns whichever wrapper is current.
 */
package obiwan.upload;

import androidx.annotation.NonNull;

public class StreamWrapperHolder {

  public static @NonNull StreamWrapper streamWrapper = StreamWrapper.IDENTITY;

  public static @NonNull StreamWrapper getStreamWrapper() {
    return streamWrapper;
  }
}
