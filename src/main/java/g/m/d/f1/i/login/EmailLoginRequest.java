/*
 * Logs in with an email and password over the HTTPS login service. emailLogin waits for a key
 * pair, builds the signed parameter map with buildLoginParams and posts it. It then maps the
 * response and runs onLoginSuccess on the app scheduler for each response emitted.
 */
package g.m.d.f1.i.login;

import app.network.rx.ResponseMapper;
import app.network.scheduler.RxSchedulers;
import app.login.service.LoginServices;
import app.login.util.LoginResponseHandler;
import app.login.util.SignatureHelper;
import app.page.KeyPairProvider;

import com.dalrario.kwik.model.response.LoginUserResponse;

import io.reactivex.Observable;

import java.security.KeyPair;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.codec.digest.DigestUtils;

public final class EmailLoginRequest {

    public static Map<String, String> buildLoginParams(String email, String pwd, KeyPair keyPair) {
        Map<String, String> map = new HashMap<>();
        map.put("email", email);
        // The password is sent only as its lowercase 64-character SHA-256 hex digest, not as the
        // text typed.
        map.put("password", DigestUtils.sha256Hex(pwd));
        // Runs after both fields are in the map, so they are present when the signature is added.
        SignatureHelper.addSignature(map, keyPair);
        return map;
    }

    public static Observable<LoginUserResponse> emailLogin(String email, String pwd) {
        // The request is built only after the key pair observable emits; an error there skips the
        // request and goes straight to the subscriber.
        return KeyPairProvider.getKeyPair().flatMap(keyPair -> {
            Map<String, String> params = buildLoginParams(email, pwd, keyPair);
            return LoginServices.getHttpsService().loginByEmail(params);
        })
                .map(new ResponseMapper<LoginUserResponse>())
                .observeOn(RxSchedulers.AppSchedulers)
                .doOnNext(EmailLoginRequest::onLoginSuccess);
    }

    public static void onLoginSuccess(LoginUserResponse response) {
        LoginResponseHandler.handleResponse(response);
        KeyPairProvider.report(38, 7, 11);
    }
}
