/*
 * Retry-when handler that decides, for each upstream error, whether the call is tried again. A
 * retry happens only for an API exception whose response has error code 705 and a non-empty error
 * URL, and only while a current activity is available. In that case it opens the anti-spam web
 * page for a result. On RESULT_OK it stores the returned token on the wrapped call and emits,
 * which triggers resubscription. Every other error is passed on as an error and ends the stream.
 */
package app.errorhandling;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.dalrario.kwik.module.impl.webview.WebViewIntentParams;
import com.dalrario.retrofit.model.KwaiException;
import com.xyz.library.inject.module.ModuleManager;

import app.captcha.CaptchaCallWrapper;
import app.page.ThemedPageActivity;
import app.tab.AppContext;
import app.webview.data.WebViewIntentFactory;
import match.result.ApiResponse;

import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import retrofit2.Call;

public class AntiSpamErrorHandler implements Function<Observable<Throwable>, ObservableSource<?>> {

    /**
     * Must be a CaptchaCallWrapper, because the result callback casts it to store the token.
     */
    public final Call wrappedCall;

    public AntiSpamErrorHandler(Call wrappedCall) {
        this.wrappedCall = wrappedCall;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
        // Each error becomes a signal: an emission means retry, and an error ends the stream with
        // that error.
        return throwableObservable.flatMap(result -> {
            if (result instanceof KwaiException) {
                ApiResponse<?> response = ((KwaiException) result).mResponse;
                // 705: open the anti-spam page and keep the captcha token it returns.
                if (response.getErrorCode() == 705) {
                    String url = response.getErrorUrl();
                    if (TextUtils.isEmpty(url)) {
                        return Observable.error(result);
                    }
                    ThemedPageActivity activity = AppContext.getCurrentActivity();
                    if (activity == null) {
                        return Observable.error(result);
                    }

                    Intent intent = ModuleManager
                            .getModule(WebViewIntentFactory.class)
                            .createWebViewIntent(new WebViewIntentParams(url, "ks://webview/antispam"));

                    // The page result arrives asynchronously, so the signal is emitted only from
                    // the result callback.
                    return Observable.fromPublisher(subscriber -> {

                        // 18 is the request code passed with the intent; the callback checks only
                        // the result code.
                        activity.startResultActivity(intent, 18,
                                (requestCode, resultCode, data) -> {
                                    // A cancelled or failed page ends the retry with a plain
                                    // Exception instead of the original error.
                                    if (resultCode != Activity.RESULT_OK) {
                                        subscriber.onError(new Exception());
                                        return;
                                    }
                                    ((CaptchaCallWrapper) wrappedCall).setCaptchaToken(data.getStringExtra(Intent.EXTRA_RETURN_RESULT));
                                    subscriber.onNext(data);
                                    subscriber.onComplete();
                                });

                    });
                }
            }
            return Observable.error(result);
        });
    }
}
