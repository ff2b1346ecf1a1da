/*
 * Error code and message callback, shared by ResultCallback and SuccessListener.
 */
package app.core.im;

public interface ErrorListener {
  void onError(int code, String msg);
}
