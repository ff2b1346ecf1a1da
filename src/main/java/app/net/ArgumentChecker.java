/*
 * Returns true for a non-null argument; a null one throws IllegalArgumentException in debug mode
 * and otherwise makes the method return false.
 */
package app.net;

import sdk.core.ImSdkManager;

public class ArgumentChecker {

  public static <ARG> boolean checkNotNull(ARG arg, String name) {
    if (null == arg) {
      String exception = name + " : arg can not be null.";
      if (ImSdkManager.getInstance().isDebugMode()) {
        throw new IllegalArgumentException(exception);
      } else {
        exception = name + " : arg out or range.";
        return false;
      }
    }
    return true;
  }

}
