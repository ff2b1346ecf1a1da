/*
 * Signs in with a phone number and password. A key pair is fetched first, then the request
 * parameters are built and signed with it, and the HTTPS login service is called. The response is
 * mapped through ResponseMapper, and on the app scheduler a successful response is handed to the
 * login response handler and reported.
 */
package app.login.phone2;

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

public final class PhoneLogin {

  public static Observable<LoginUserResponse> loginWithPhone(String countryCode, String phone, String pwd) {
    // Nothing runs until the Observable is subscribed, and an error at any step skips
    // onLoginSuccess.
    return KeyPairProvider.getKeyPair()
        .flatMap(pair -> {
          Map<String, String> params = buildLoginParams(countryCode, phone, pwd, pair);
          return LoginServices.getHttpsService().loginByPhone(params);
        })
        .map(new ResponseMapper<>())
        .observeOn(RxSchedulers.AppSchedulers)
        .doOnNext(PhoneLogin::onLoginSuccess);
  }

  public static void onLoginSuccess(LoginUserResponse response) {
    LoginResponseHandler.handleResponse(response);
    KeyPairProvider.report(38, 7, 11);
  }

  public static Map<String, String> buildLoginParams(String countryCode, String mobile, String pwd,
      KeyPair pair) {
    Map<String, String> params = new HashMap<>();
    params.put("mobileCountryCode", countryCode);
    params.put("mobile", mobile);
    // Only the SHA-256 hex digest of the password goes into the map, not the plain text.
    params.put("password", DigestUtils.sha256Hex(pwd));
    SignatureHelper.addSignature(params, pair);
    return params;
  }
}
