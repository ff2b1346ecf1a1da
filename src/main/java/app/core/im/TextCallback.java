/*
 * Receives a non-null text with start and end positions.
 */
package app.core.im;

import androidx.annotation.NonNull;

public interface TextCallback {
  void onText(@NonNull String text, int start, int end);
}
