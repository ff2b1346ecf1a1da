/*
 * Shared base for bridge handlers: it holds the web view a call came from and turns each call's
 * outcome into a JavaScript callback plus a log entry. Subclasses either call sendSuccess or
 * sendError directly, or wrap their work in createObservable or parseAndObserve and pass the
 * stream to subscribeResult. subscribeResult routes onNext to sendSuccess and onError to
 * sendError, using a code from ErrorCodes. Every result ends in sendResult, which runs the script
 * call and the logging through Preconditions.runOnUiThread.
 */
package app.bridge.handler;

import com.kwai.yoda.bridge.YodaBaseWebView;
import com.kwai.yoda.function.FunctionResultParams;

import app.bridge.error.ErrorCodes;
import app.bridge.error.SingleValueSource;
import app.debug.util.FileUtil;
import app.debug.util.GsonUtil2;
import app.webview.YodaLogger;

import app.util.StringUtils2;
import common.util.Preconditions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public abstract class BaseBridgeFunction implements BridgeFunction {
    public final YodaBaseWebView webView;
    /**
     * Read only when logging a result, and 0 until setCallbackId stores a value.
     */
    public long callbackId;

    public BaseBridgeFunction(YodaBaseWebView webView) {
        this.webView = webView;
    }

    @Override
    public void setCallbackId(long callbackId) {
        this.callbackId = callbackId;
    }

    public void sendResult(FunctionResultParams params, String hyId, String functionType,
                           String message, String callback) {
        Preconditions.runOnUiThread(() -> {
            evaluateCallback(callback, GsonUtil2.toJson(params));
            YodaLogger.logInvokeEvent(webView, callbackId, hyId, functionType,
                    GsonUtil2.toJson(params), 1, message);
        });
    }

    public final void evaluateCallback(String callback, String json) {
        if (webView != null) {
            // For callback "cb1" this evaluates typeof __yodaBridgeCallback__ === 'function' &&
            // __yodaBridgeCallback__("cb1", {...}). The typeof test keeps the script from failing
            // when the page has not defined the function, and a null callback is quoted as "null".
            webView.evaluateJavascript(FileUtil.format("typeof __yodaBridgeCallback__ === 'function' && __yodaBridgeCallback__(%s, %s)",
                    JSONObject.quote(String.valueOf(callback)), json));
        }
    }

    /**
     * 调用方法失败
     *
     * @param hyId         hyId
     * @param functionName 函数名
     * @param resultCode   result code
     * @param errorMsg     失败原因
     * @param callback     指回调id
     */
    public void sendError(String hyId, String functionName, int resultCode, String errorMsg, String callback) {
        FunctionResultParams params = new FunctionResultParams();
        params.mResult = resultCode;
        params.mMessage = errorMsg;
        sendResult(params, hyId, functionName, StringUtils2.nullToEmpty(errorMsg), callback);
    }

    public void sendSuccess(String hyId, String functionName, String callback) {
        FunctionResultParams params = new FunctionResultParams();
        params.mResult = 1;
        sendResult(params, hyId, functionName, null, callback);
    }

    public <T> Observable<T> createObservable(T t, Consumer<T> consumerAction) {
        // The value reaches consumerAction on subscription. subscribeOn runs that on the Android
        // main thread, and observeOn moves the success and error callbacks to the io scheduler,
        // which is why sendResult hops back to the UI thread.
        return Observable.create(new SingleValueSource<T>(t) {
            @Override
            public void onValue(T value) throws Exception {
                consumerAction.accept(value);
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(Schedulers.io());
    }

    public <T> Observable<T> parseAndObserve(String json, Class<T> pojoClass, Consumer<T> consumer) {
        // Parsing runs right away on the caller's thread, before subscription. A Gson syntax
        // exception, or a null result that Observable.just rejects with a NullPointerException, is
        // thrown out of invoke instead of reaching sendError. Only an exception from the consumer,
        // run on the main thread, becomes an error callback.
        return Observable.just(GsonUtil2.getGson().fromJson(json, pojoClass))
                .doOnNext(consumer)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io());
    }

    public <T> Disposable subscribeResult(String hyId, String functionName, String callback,
                                          Observable<T> observable) {
        // The Disposable is returned, but the handlers here drop it, so each stream simply runs to
        // its single success or error.
        return observable.subscribe(t ->
                sendSuccess(hyId, functionName, callback), t ->
                sendError(hyId, functionName, ErrorCodes.getErrorCode(t), t.getMessage(), callback)
        );
    }
}
