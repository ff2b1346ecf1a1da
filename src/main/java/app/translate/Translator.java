/*
 * Implements asynchronous translation. Each instance builds one RPC client for TranslateApi, and
 * each request starts a new TranslateTask with the context, security object, client and a static
 * token cache that all instances share.
 */
package app.translate;

import android.util.LruCache;

import com.android.kwai.foundation.network.IRpcService;
import com.android.kwai.foundation.network.clientfactory.DefaultOkHttpClientFactoryImpl;
import com.android.kwai.foundation.network.core.ICancelFeature;
import com.xyz.library.translate.bean.XyzTransContext;
import com.xyz.library.translate.bean.XyzTransResult;
import com.xyz.library.translate.enums.Hosts;
import com.xyz.library.translate.security.XyzSecurity;

import com.android.kwai.foundation.network.RpcClient;
import app.subtitle.translate.TranslateRequester;
import app.translate.rpc.TranslateApi;

public class Translator implements TranslateRequester {
    public XyzSecurity security;
    public XyzTransContext transContext;
    public TranslateApi api;

    /**
     * Static, so at most six cached entries are shared by every Translator, and the least recently
     * used entries are evicted first.
     */
    public static LruCache<String, String> tokenCache = new LruCache<>(6);

    public Translator(XyzTransContext transContext, XyzSecurity security, Hosts host) {
        this.transContext = transContext;
        // A debug context replaces the host that was passed in with Hosts.TEST.
        if (this.transContext.isDebug()) host = Hosts.TEST;
        this.security = security;

        api = RpcClient.newBuilder()
                .setOkHttpClientFactory(new DefaultOkHttpClientFactoryImpl(this.transContext.getContext()) {
                    @Override
                    public int connectTimeoutInSeconds() {
                        return Translator.this.transContext.getTimeoutSec();
                    }

                    @Override
                    public int readTimeoutInSeconds() {
                        return Translator.this.transContext.getTimeoutSec();
                    }
                })
                .with(this.transContext.getContext()).host(host.getHost()).rpcService(TranslateApi.class).build();
    }

    @Override
    public ICancelFeature translateAsync(final IRpcService.Callback<XyzTransResult> callback) {
        return new TranslateTask(transContext, security, api, tokenCache, callback).start();
    }
}
