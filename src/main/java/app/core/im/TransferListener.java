package app.core.im;

import d.b.a;

public interface TransferListener {
  void onStart();

  void onProgress(int progress);

  void onFinish();

  void onCancel();

  void onRetry(int policy);

  void onCallback(@a ConversationAction callback);

}
