/*
 * Gives request code a common RxJava error path. callAsync checks login and network when called,
 * then wraps a Result2-returning callable in an Observable, optionally with a 10-second timeout,
 * and turns any result that ResultUtils.isSuccess rejects into a FailureException through
 * errorFrom. createObserver and createResultObserver turn such errors back into callbacks: a
 * FailureException keeps its own code and message, a TimeoutException becomes 1003 with "request
 * time out", and anything else becomes -1 with the throwable's message.
 */
package app.core.im;

import conversation.model.Result2;
import app.chat.util.LogErrorConsumer;
import app.core.im.upload.util.ResultUtils;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.chat.sdk.signal.KwaiSignalManager;
import com.kwai.imsdk.internal.data.FailureException;

import io.reactivex.Observable;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

@SuppressWarnings("unused")
public abstract class RequestHelper {
    /**
     * Runs LogErrorConsumer's own accept first, then, only when listener is non-null, reports the
     * mapped code and message through onError.
     */
    public LogErrorConsumer createObserver(final ErrorListener listener) {
        return new LogErrorConsumer() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                super.accept(throwable);
                if (listener != null) {
                    if (throwable instanceof FailureException) {
                        FailureException failureException = (FailureException) throwable;
                        MyLog.v("FunctionOperationObservable", String.format(Locale.US, "errorCode = %d, errorMsg = %s", failureException.getResultCode(), failureException.getErrorMsg()));
                        listener.onError(failureException.getResultCode(), failureException.getErrorMsg());
                    } else if (throwable instanceof TimeoutException) {
                        MyLog.v("FunctionOperationObservable", String.format(Locale.US, "errorCode = %d, errorMsg = %s", 1003, "request time out"));
                        listener.onError(1003, "request time out");
                    } else {
                        MyLog.v("FunctionOperationObservable", String.format(Locale.US, "errorCode = %d, errorMsg = %s", -1, throwable != null ? throwable.getMessage() : ""));
                        // Only a null throwable gives an empty message; a throwable without a
                        // message passes null through.
                        listener.onError(-1, throwable == null ? "" : throwable.getMessage());
                    }
                }
            }
        };
    }

    /**
     * Unlike createObserver, this does not call super.accept, and a FailureException can end in
     * any of three callbacks.
     */
    public <T> LogErrorConsumer createResultObserver(final ResultCallback<T> callback) {
        return new LogErrorConsumer() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (callback != null) {
                    if (throwable instanceof FailureException) {
                        FailureException failureException = (FailureException)throwable;
                        MyLog.v("FunctionOperationObservable", String.format(Locale.US, "errorCode = %d, errorMsg = %s", failureException.getResultCode(), failureException.getErrorMsg()));
                        // The List check comes first, so a FailureException carrying a List value
                        // goes to onPartialError even when its code is -200. The value is cast
                        // unchecked to T, so T is expected to be a list type on that path.
                        if (failureException.getValue() instanceof List) {
                            callback.onPartialError(failureException.getResultCode(), failureException.getErrorMsg(), (T)failureException.getValue());
                        } else  if (failureException.getResultCode() == -200) {
                            // error -200 is reported as success without a result
                            callback.onSuccess(null);
                        } else {
                            callback.onError(failureException.getResultCode(), failureException.getErrorMsg());
                        }
                    } else if (throwable instanceof TimeoutException) {
                        MyLog.v("FunctionOperationObservable", String.format(Locale.US, "errorCode = %d, errorMsg = %s", 1003, "request time out"));
                        callback.onError(1003, "request time out");
                    } else {
                        MyLog.v("FunctionOperationObservable", String.format(Locale.US, "errorCode = %d, errorMsg = %s", -1, throwable != null ? throwable.getMessage() : ""));
                        callback.onError(-1, throwable == null ? "" : throwable.getMessage());
                    }
                }
            }
        };
    }

    /**
     * Only code and message are read, so a raw Result2 is enough; a null result becomes code 1007
     * with a fixed message.
     */
    public <T> Observable<T> errorFrom(Result2 result) {
        if (result != null) {
            return Observable.error(new FailureException(result.getCode(), result.getMessage()));
        } else {
            return Observable.error(new FailureException(1007, "ImSendProtoResult is empty"));
        }
    }


    /**
     * The login and network checks run right away and return a failed Observable, while the
     * callable runs only when the result is subscribed, on the subscribing thread unless the
     * caller adds a scheduler.
     */
    public <T> Observable<Result2<T>> callAsync(Callable<Result2<T>> callable, boolean needTimeOut) {
        // 1. check login
        // if not logged in, return an error
        if (!KwaiSignalManager.getInstance().getClientUserInfo().isLogin()) {
            StackTraceElement stackTraceElement[] = Thread.currentThread().getStackTrace();
            if (stackTraceElement != null && stackTraceElement.length > 1) {
                MyLog.w("FunctionOperationObservable", "Call method: " + stackTraceElement[1].getMethodName() + ", user not login");
            } else {
                MyLog.w("FunctionOperationObservable", "fail, user not login");
            }

            return Observable.error(new FailureException(1000, "user not login"));
        }
        // 2. check network
        if (!NetworkUtils.hasNetwork(GlobalData.app())) {
            return Observable.error(new FailureException(1002, "no network"));
        }

        // run the request, optionally with a timeout
        Observable<Result2<T>> observable = Observable.fromCallable(callable);
        if (needTimeOut) {
            // The timeout counts from subscription; when it expires the stream fails with
            // TimeoutException, which both observers above map to 1003.
            observable = observable.timeout(10000L, TimeUnit.MILLISECONDS);
        }

        // Example: a result that isSuccess accepts is emitted unchanged; one with code 2001 and
        // message "x" fails as FailureException(2001, "x").
        return observable.flatMap(response -> ResultUtils.isSuccess(response) ? Observable.just(response) : errorFrom(response));
    }
}
