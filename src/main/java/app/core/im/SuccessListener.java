/*
 * ErrorListener with an argument-free onSuccess for operations returning nothing.
 */
package app.core.im;

public interface SuccessListener extends ErrorListener {
  void onSuccess();
}
