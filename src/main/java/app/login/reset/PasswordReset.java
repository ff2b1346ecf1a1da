/*
 * Sends password-reset requests for an email account or a mobile account. Each call first obtains
 * a KeyPair and builds a map holding the SHA-256 hex of the new password, the Base64-encoded
 * public key and a signature. It sends the map over the HTTPS service, maps the reply with
 * ResponseMapper and, on RxSchedulers.AppSchedulers, passes each emitted response to
 * onResetSuccess.
 */
package app.login.reset;

import com.dalrario.kwik.model.response.LoginUserResponse;

import app.login.service.LoginServices;
import app.login.util.LoginResponseHandler;
import app.login.util.SignatureHelper;
import app.network.rx.ResponseMapper;
import app.network.scheduler.RxSchedulers;
import app.page.KeyPairProvider;

import io.reactivex.Observable;

import java.security.KeyPair;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.codec.digest.DigestUtils;

public final class PasswordReset
{
  public static Observable<LoginUserResponse> resetEmail(final String email, final String verifyCode, final String newPassword)
  {
    return KeyPairProvider.getKeyPair().flatMap(pair ->
    {
      // Construct API params, including a signature
      Map<String, String> params = buildEmailResetParams(email, newPassword, verifyCode, pair);

      // Send reset email call
      return LoginServices.getHttpsService().resetEmail(params);
    }).map(new ResponseMapper<>()).observeOn(RxSchedulers.AppSchedulers).doOnNext(PasswordReset::onResetSuccess);
  }

  public static Observable<LoginUserResponse> resetMobile(final String mobileCountryCode, final String mobile, final String mobileVerifyCode, final String newPassword)
  {
    return KeyPairProvider.getKeyPair().flatMap(pair ->
    {
      // Construct API params, including a signature
      Map<String, String> params = buildMobileResetParams(mobileCountryCode, mobile, mobileVerifyCode, newPassword, pair);

      // Send reset mobile call
      return LoginServices.getHttpsService().resetMobile(params);
    }).map(new ResponseMapper<>()).observeOn(RxSchedulers.AppSchedulers).doOnNext(PasswordReset::onResetSuccess);
  }

  /**
   * The argument order is email, newPassword, verifyCode, which differs from resetEmail's email,
   * verifyCode, newPassword. Swapping them would hash the code as the password.
   */
  public static Map<String, String> buildEmailResetParams(String email, String newPassword, String verifyCode, KeyPair keyPair)
  {
    Map<String, String> params = new HashMap<>();
    params.put("email", email);
    // Only the hex SHA-256 digest of the password goes into either map, never the plain text.
    params.put("password", DigestUtils.sha256Hex(newPassword));
    params.put("verify_code", verifyCode);
    params.put("publicKey", com.google.common.io.BaseEncoding.base64().encode(keyPair.getPublic().getEncoded()));
    // addSignature runs after every other field, including publicKey, is in the map.
    SignatureHelper.addSignature(params, keyPair);

    return params;
  }

  public static Map<String, String> buildMobileResetParams(String mobileCountryCode, String mobile, String verifyCode, String newPassword, KeyPair keyPair)
  {
    Map<String, String> params = new HashMap<>();
    params.put("mobileCountryCode", mobileCountryCode);
    params.put("mobile", mobile);
    params.put("password", DigestUtils.sha256Hex(newPassword));
    params.put("mobileCode", verifyCode);
    params.put("publicKey", com.google.common.io.BaseEncoding.base64().encode(keyPair.getPublic().getEncoded()));
    SignatureHelper.addSignature(params, keyPair);

    return params;
  }


  /**
   * Runs inside doOnNext, so the response is handled before downstream subscribers receive it.
   */
  public static void onResetSuccess(LoginUserResponse response)
  {
    LoginResponseHandler.handleResponse(response);
    KeyPairProvider.updateState(38, 7, 11);
  }
}
