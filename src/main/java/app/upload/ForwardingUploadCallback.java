/*
 * Adapts an optional UploadCallback: the forward methods pass success, failure and progress to the
 * delegate only when it is non-null, while subclasses decide in retry() whether and when to try
 * again.
 */
package app.upload;

public abstract class ForwardingUploadCallback {

  public final UploadCallback delegate;

  public ForwardingUploadCallback(UploadCallback delegate) {
    this.delegate = delegate;
  }

  public void forwardSuccess(String uploadToken) {
    if (delegate != null) {
      delegate.onSuccess(uploadToken);
    }
  }

  public void forwardFailure(int errorCode, String error) {
    if (delegate != null) {
      delegate.onFailure(errorCode, error);
    }
  }

  public void forwardProgress(long total, long progress) {
    if (delegate != null) {
      delegate.onProgress(total, progress);
    }
  }

  public abstract void retry();

}
