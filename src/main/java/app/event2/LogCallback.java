/*
 * Callback with an error path that carries an int code and a completion path that carries nothing.
 */
package app.event2;

public interface LogCallback {

  void onError(int errorCode);
  void onComplete();

}
