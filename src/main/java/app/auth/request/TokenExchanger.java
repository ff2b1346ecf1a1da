/*
 * Runs the authorization-code-for-token exchange off the main thread and reports the outcome as a
 * LoginResult event, which AuthPresenter.onOpenAuthEvent consumes. startTokenFlow builds the token
 * request from the authorization response, sends it through HttpClients, and lets the provider
 * parse the token, fetch the account and enrich it. Unless the subscription is disposed first, one
 * event is posted, with a null account on any failure.
 */
package app.auth.request;

import com.dalrario.kwik.model.user.params.AuthAccount;

import app.login.model2.LoginResult;
import app.login.twitter.ThirdPartyAuth;
import app.network.scheduler.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.TokenRequest;
import net.openid.appauth.TokenResponse;

import org.greenrobot.eventbus.EventBus;

//步骤：
//客户端从authorizationCode响应中分离出tokenRequest。
//客户端向服务器发出tokenRequest请求，并得到json数据tokenResultStr
//客户端将json数据tokenResultStr转化成accessTokenResult
//转化成accessTokenResult后，客户端用它获取账号信息，并通过事件发出结果。
public class TokenExchanger {
    /**
     * Serializes the AppAuth token request to JSON so the provider can build its own HTTP request;
     * a non-2xx status throws from HttpClients and reaches the error callback.
     */
    public static TokenResponse exchangeToken(ThirdPartyAuth provider, TokenRequest response) throws Exception {
        String tokenRequest = response.jsonSerializeString();
        if (AuthDebug.enabled) AuthDebug.log("tokenRequest: " + tokenRequest);
        String tokenResultStr = HttpClients.executeForBody(provider.buildTokenRequest(tokenRequest));
        if (AuthDebug.enabled) AuthDebug.log("accessTokenResultStr: " + tokenResultStr);
        return provider.createAccessToken(response, tokenResultStr);
    }

    public static Disposable startTokenFlow(ThirdPartyAuth provider, AuthorizationResponse authorizationCode) {
        if (authorizationCode != null && provider != null) {
            return Observable.just(authorizationCode)
                    .map(request -> {
                       TokenRequest response = request.createTokenExchangeRequest();
                       TokenResponse tokenResult = exchangeToken(provider, response);
                       // Returning null from map makes RxJava 2 signal a NullPointerException, so
                       // a missing access token or account ends in the error callback and posts a
                       // LoginResult with a null account.
                       if(tokenResult.accessToken == null) return null;
                       AuthAccount account = provider.fetchAccount(tokenResult);
                       if (account == null) return null;
                       return provider.enrichAccount(account, tokenResult);
                    })
                    .subscribeOn(RxSchedulers.IoScheduler)
                    .observeOn(RxSchedulers.AppSchedulers)
                    .subscribe((account)-> {
                        EventBus.getDefault().post(new LoginResult(provider.getAccountType(), account));
                    }, (throwable) -> {
                        EventBus.getDefault().post(new LoginResult(provider.getAccountType(), null));
                    });
        } else {
            // Null input posts a failed result at once and returns no subscription, so callers may
            // hold null.
            EventBus.getDefault().post(new LoginResult(provider == null ? null : provider.getAccountType(), null));
            return null;
        }
    }
}
