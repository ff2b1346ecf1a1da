/*
 * Transfer callbacks: start, integer progress, finish, cancel, retry policy, and a
 * ConversationAction.
 */
package app.core.im;

import androidx.annotation.NonNull;

public interface TransferListener {
  void onStart();

  void onProgress(int progress);

  void onFinish();

  void onCancel();

  void onRetry(int policy);

  void onCallback(@NonNull ConversationAction callback);

}
