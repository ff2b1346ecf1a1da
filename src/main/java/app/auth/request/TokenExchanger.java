package app.auth.request;

import com.dalrario.kwik.model.user.params.AuthAccount;

import app.login.model2.LoginResult;
import app.login.twitter.ThirdPartyAuth;
import app.network.rx.AppSchedulers;

import i.a.a0.b_2;
import i.a.k_2;

import o.b.a.d_2;
import o.b.a.l_2;
import o.b.a.m_2;

import r.b.a.c_2;

//步骤：
//客户端从authorizationCode响应中分离出tokenRequest。
//客户端向服务器发出tokenRequest请求，并得到json数据tokenResultStr
//客户端将json数据tokenResultStr转化成accessTokenResult
//转化成accessTokenResult后，客户端用它获取账号信息，并通过事件发出结果。
public class TokenExchanger {
    /**
     * Any network or parse failure is thrown to the caller, which turns it into a failed result.
     */
    public static m_2 exchangeToken(ThirdPartyAuth provider, l_2 response) throws Exception {
        String tokenRequest = response.c();
        if (AuthDebug.enabled) AuthDebug.log("tokenRequest: " + tokenRequest);
        String tokenResultStr = HttpClients.executeForBody(provider.buildTokenRequest(tokenRequest));
        if (AuthDebug.enabled) AuthDebug.log("accessTokenResultStr: " + tokenResultStr);
        return provider.createAccessToken(response, tokenResultStr);
    }

    /**
     * Returns the subscription so the caller can dispose it; returns null when nothing was
     * started.
     */
    public static b_2 startTokenFlow(ThirdPartyAuth provider, d_2 authorizationCode) {
        if (authorizationCode != null && provider != null) {
            return k_2.just(authorizationCode)
                    .map(request -> {
                       l_2 response = request.b(request.c);
                       m_2 tokenResult = exchangeToken(provider, response);
                       if(tokenResult.a_5 == null) return null;
                       AuthAccount account = provider.fetchAccount(tokenResult);
                       if (account == null) return null;
                       return provider.enrichAccount(account, tokenResult);
                    })
                    .subscribeOn(AppSchedulers.background)
                    .observeOn(AppSchedulers.main)
                    .subscribe((account)-> {
                        c_2.e().o(new LoginResult(provider.getAccountType(), account));
                    }, (throwable) -> {
                        c_2.e().o(new LoginResult(provider.getAccountType(), null));
                    });
        } else {
            // Nothing to exchange: post a failed result at once and return nothing to dispose.
            c_2.e().o(new LoginResult(provider.getAccountType(), null));
            return null;
        }
    }
}
