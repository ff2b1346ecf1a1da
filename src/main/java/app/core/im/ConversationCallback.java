/*
 * Per-message callback: onUpdate and onProgress default to no-ops, while subclasses must implement
 * onSuccess and onFailure.
 */
package app.core.im;

import app.core.im.task.Message2;
import app.core.im.upload.UploadTask;

public abstract class ConversationCallback extends ConversationEventHandler {
  public void onUpdate(Message2 msg) {
  }

  public void onProgress(UploadTask task, float progress) {}

  public abstract void onSuccess(Message2 msg);

  public abstract void onFailure(Message2 msg, int error, String desc);
}
