/*
 * Holds process-wide SDK settings in static fields and builds translator services from them once
 * the SDK is initialized.
 */
package app.translate;

import android.content.Context;

import androidx.annotation.NonNull;

import com.xyz.library.translate.bean.XyzTransContext;
import com.android.kwai.foundation.network.core.intercaptors.LogInterceptor;

import java.util.concurrent.atomic.AtomicBoolean;

import com.android.kwai.foundation.network.RpcClient;
import app.subtitle.translate.TranslateService;

public class TranslateSdk {
    public static String appId;
    public static String appSecret;
    public static String channel;

    public static AtomicBoolean initialized = new AtomicBoolean(false);
    public static AtomicBoolean debugEnabled = new AtomicBoolean(false);

    /**
     * Only the first call takes effect: later calls return at once, even with different
     * credentials, because the check and the set both happen under the class lock.
     */
    public synchronized static void init(String appId, String appSecret, boolean debug) {
        if (initialized.get()) {
            return;
        }
        initialized.set(true);
        debugEnabled.set(debug);

        TranslateSdk.appId = appId;
        TranslateSdk.appSecret = appSecret;

        // In debug mode, a LogInterceptor is registered globally on RpcClient.
        if (debug) {
            RpcClient.addInterceptor(new LogInterceptor());//注册全局拦截器
        }
    }

    public static boolean isInitialized() {
        return initialized.get();
    }


    @NonNull
    public static TranslateService createTranslator(@NonNull Context context) {
        if (!isInitialized()) {
            throw new IllegalStateException("need initialize first!");
        }
        XyzTransContext transContext = new XyzTransContext(context,debugEnabled.get(), appId, appSecret, channel);
        return new TranslateRequestBuilder(transContext);
    }
}
