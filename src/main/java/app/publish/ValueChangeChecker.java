/*
 * Reports whether an int changed: true exactly when the new value differs from the old.
 */
package app.publish;

public final class ValueChangeChecker {
   public synchronized boolean isDifferent(int oldValue, int newValue) {
      boolean different;
      if (newValue != oldValue) {
         different = true;
      } else {
         different = false;
      }

      return different;
   }
}
