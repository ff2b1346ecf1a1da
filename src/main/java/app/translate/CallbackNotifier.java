/*
 * Delivers a translation outcome to an RPC callback on the Android main thread. When the caller is
 * already on the main thread, the callback runs directly; otherwise it is posted through a Handler
 * bound to the main looper. Each path calls onSuccess or onFailure, prints any exception that call
 * throws, and then calls onComplete with the matching flag.
 */
package app.translate;

import android.os.Handler;
import android.os.Looper;

import com.android.kwai.foundation.network.IRpcService;
import com.xyz.library.translate.bean.XyzTransResult;

public final class CallbackNotifier {
    public static void notifyFailure(final ResultListener resultListener, final IRpcService.Callback callback, final Exception e, final XyzTransResult transResult) {
        // A null callback means there is no one to notify, so nothing runs or is posted.
        if (callback == null) return;
        if (Looper.getMainLooper() == Looper.myLooper()) {
            try {
                callback.onFailure(e, transResult);
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // Placed in finally so that onComplete(false) still runs when onFailure throws.
                callback.onComplete(false);
            }
        } else {
            // From a worker thread, both calls are queued together in one Runnable, so they run in
            // order on the main thread after this method has returned.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        callback.onFailure(e, transResult);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        callback.onComplete(false);
                    }
                }
            });
        }
    }

    public static void notifySuccess(final ResultListener resultListener, final IRpcService.Callback callback, final XyzTransResult transResult) {
        if (callback == null) return;

        if (Looper.getMainLooper() == Looper.myLooper()) {
            try {
                callback.onSuccess(transResult);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // onComplete(true) follows onSuccess even if onSuccess threw, so the callback
                // always receives a completion.
                callback.onComplete(true);
            }
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        callback.onSuccess(transResult);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        callback.onComplete(true);
                    }
                }
            });
        }

    }
}
