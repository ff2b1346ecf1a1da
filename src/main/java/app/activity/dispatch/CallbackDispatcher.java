/*
 * Holds one activity's listener registries and forwards each event from the host to them.
 * Lifecycle and focus events reach every window callback, while back presses and key events stop
 * at the first listener that returns true. Activity results take two routes: a callback bound to a
 * request code runs once and is removed, and the general result callbacks are all notified. The
 * lists are copy-on-write and the map is concurrent, so each dispatch loop iterates a snapshot and
 * a listener may unregister itself during dispatch.
 */
package app.activity.dispatch;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import app.page.BackPressListener;
import app.page.KeyInterceptor;
import app.page.ThemedPageActivity;
import app.activity.callback.ActivityWindowCallbacks;
import app.activity.callback.ResultCallback;
import app.activity.defaults.DefaultActivityCallbacks;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CallbackDispatcher implements ActivityDispatcher {
    
    /**
     * Kept in priority order: addBackHandler inserts at the front, appendBackHandler adds at the
     * end, and handleBackPressed asks the listeners from front to back.
     */
    public final List<BackPressListener> backHandlers = new CopyOnWriteArrayList<>();
    public final List<ResultCallback> resultCallbacks = new CopyOnWriteArrayList<>();
    /**
     * One-shot callbacks keyed by request code; registering a second callback for the same code
     * replaces the first.
     */
    public final Map<Integer, ResultCallback> pendingResultCallbacks = new ConcurrentHashMap<>();
    /**
     * Kept in insertion order, so the DefaultActivityCallbacks added by the constructor is
     * notified first unless it is removed or clear empties the list.
     */
    public final List<ActivityWindowCallbacks> lifecycleCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Newest first, because addKeyHandler inserts at index 0.
     */
    public final List<KeyInterceptor> keyHandlers = new CopyOnWriteArrayList<>();

    /**
     * Passed as the Activity argument of every lifecycle and focus callback.
     */
    public final ThemedPageActivity host;

    public CallbackDispatcher(ThemedPageActivity host) {
        this.host = host;
        // Always register the default callbacks
        addLifecycleCallback(new DefaultActivityCallbacks());
    }

    /**
     * Example: if A and then B are added with addBackHandler, the list is [B, A]; when B returns
     * true, A is never asked, and true reports the press as consumed.
     */
    @Override
    public boolean handleBackPressed() {
        for (BackPressListener listener : backHandlers) {
            if (listener.onBackPressed()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(int keyCode, KeyEvent event) {
        for (KeyInterceptor interceptor : keyHandlers) {
            if (interceptor.interceptKeyEvent(keyCode, event)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void dispatchActivityStarted() {
        for (ActivityWindowCallbacks callback : lifecycleCallbacks) {
            callback.onActivityStarted(host);
        }
    }

    /**
     * Also removes the default callbacks from the constructor, and nothing adds them back, so
     * later lifecycle dispatches reach only callbacks registered after this call.
     */
    @Override
    public void clear() {
        resultCallbacks.clear();
        lifecycleCallbacks.clear();
        backHandlers.clear();
        pendingResultCallbacks.clear();
        keyHandlers.clear();
    }

    @Override
    public void dispatchActivityFinished() {
        for (ActivityWindowCallbacks callback : lifecycleCallbacks) {
            callback.onActivityPreCreated(host);
        }
    }

    @Override
    public void dispatchActivityStopped() {
        for (ActivityWindowCallbacks callback : lifecycleCallbacks) {
            callback.onActivityStopped(host);
        }
    }

    @Override
    public void dispatchActivityDestroyed() {
        for (ActivityWindowCallbacks callback : lifecycleCallbacks) {
            callback.onActivityDestroyed(host);
        }
    }

    @Override
    public void addKeyHandler(@NonNull KeyInterceptor handler) {
        // Null and already-registered handlers are ignored, so no handler is called twice for one
        // event.
        if (handler != null && !keyHandlers.contains(handler)) {
            keyHandlers.add(0, handler);
        }
    }

    @Override
    public void dispatchWindowFocusChanged(boolean focused) {
        for (ActivityWindowCallbacks callback : lifecycleCallbacks) {
            callback.onWindowFocusChanged(host, focused);
        }
    }

    @Override
    public boolean dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        // Example: after registerResultCallback(7, cb), a result for 7 calls cb, removes the entry
        // and returns true; a second result for 7 then returns false.
        if (pendingResultCallbacks.containsKey(requestCode)) {
            ResultCallback callback = pendingResultCallbacks.get(requestCode);
            if (callback != null) {
                callback.onActivityResult(requestCode, resultCode, data);
            }
            pendingResultCallbacks.remove(requestCode);
            return true;
        }
        return false;
    }

    @Override
    public void dispatchActivityPaused() {
        for (ActivityWindowCallbacks callback : lifecycleCallbacks) {
            callback.onActivityPaused(host);
        }
    }

    @Override
    public void removeResultCallback(@NonNull ResultCallback callback) {
        resultCallbacks.remove(callback);
    }

    @Override
    public void notifyResultCallbacks(int requestCode, int resultCode, Intent data) {
        // Unlike dispatchActivityResult, every general callback sees every result and none is
        // removed; duplicates are prevented when callbacks are added.
        for (ResultCallback callback : resultCallbacks) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void dispatchActivityReady() {
        for (ActivityWindowCallbacks callback : lifecycleCallbacks) {
            callback.onActivityPostCreated(host);
        }
    }

    @Override
    public void addBackHandler(@NonNull BackPressListener listener) {
        if (listener != null && !backHandlers.contains(listener)) {
            backHandlers.add(0, listener);
        }
    }

    @Override
    public void dispatchActivityResumed() {
        for (ActivityWindowCallbacks callback : lifecycleCallbacks) {
            callback.onActivityResumed(host);
        }
    }

    @Override
    public void registerResultCallback(int requestCode, ResultCallback callback) {
        // Nulls are dropped here, which also keeps them out of the ConcurrentHashMap, since it
        // rejects null values.
        if (callback != null) {
            pendingResultCallbacks.put(requestCode, callback);
        }
    }

    @Override
    public void removeLifecycleCallback(@NonNull ActivityWindowCallbacks callback) {
        lifecycleCallbacks.remove(callback);
    }

    @Override
    public void addResultCallback(@NonNull ResultCallback callback) {
        if (callback != null && !resultCallbacks.contains(callback)) {
            resultCallbacks.add(callback);
        }
    }

    @Override
    public void appendBackHandler(@NonNull BackPressListener listener) {
        if (listener != null && !backHandlers.contains(listener)) {
            // Adding at size() appends, which gives the listener the lowest priority in
            // handleBackPressed.
            backHandlers.add(backHandlers.size(), listener);
        }
    }

    @Override
    public void removeBackHandler(@NonNull BackPressListener listener) {
        backHandlers.remove(listener);
    }

    @Override
    public void dispatchActivityCreated(Bundle savedInstance) {
        for (ActivityWindowCallbacks callback : lifecycleCallbacks) {
            callback.onActivityCreated(host, savedInstance);
        }
    }

    @Override
    public void addLifecycleCallback(@NonNull ActivityWindowCallbacks callback) {
        // Appends, so lifecycle callbacks run in the order they were registered; nulls and
        // duplicates are ignored.
        if (callback != null && !lifecycleCallbacks.contains(callback)) {
            lifecycleCallbacks.add(callback);
        }
    }
}
