/*
 * Contract for the host activity to receive a verification result or an error message.
 */
package app.account.verify;

public interface VerifyCallback {
  void onVerifySuccess(VerifyResponse code);

  void onVerifyError(String msg);
}
