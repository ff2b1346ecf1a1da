/*
 * Acts as a send callback that only logs success, failure and upload progress through
 * Logger.logDebug.
 */
package app.chat.util;

import app.core.im.ConversationCallback;
import app.core.im.task.Message2;
import app.core.im.upload.UploadTask;

public class MessageSendListener extends ConversationCallback {

  @Override
  public void onSuccess(Message2 msg) {
    Logger.logDebug("onSendSuccess:" + msg);
  }

  @Override
  public void onFailure(Message2 msg, int error, String message) {
    // The error code and text are joined with no separator, so 5 and "timeout" log as
    // "error:5timeout".
    Logger.logDebug("onSendFailed:" + msg + ", error:" + error + message);
  }

  @Override
  public void onProgress(UploadTask uploadTask, float progress) {
    Logger.logDebug("onUploadProgress:" + uploadTask + ", progress:" + progress);
  }
}
