/*
 * Receives a result code, optional exception, and the current login parameters.
 */
package login;

import com.dalrario.retrofit.model.KwaiException;

public interface LoginListener {
  void onLoginError(int errorType, KwaiException exception, LoginParams params);
}
