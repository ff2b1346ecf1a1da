package app.activity.dispatch;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import app.page.BackPressListener;
import app.page.KeyInterceptor;
import app.activity.callback.ActivityWindowCallbacks;
import app.activity.callback.ResultCallback;

import d.b.a;

/**
 * Routes activity lifecycle, window, key, back and result events to registered listeners. Boolean
 * results tell the caller whether a listener consumed the event.
 */
public interface ActivityDispatcher {
    boolean handleBackPressed();

    boolean dispatchKeyEvent(int keyCode, KeyEvent event);

    void dispatchActivityStarted();

    void clear();

    void dispatchActivityPreCreated();

    void dispatchActivityStopped();

    void dispatchActivityDestroyed();

    void addKeyHandler(@a KeyInterceptor handler);

    void dispatchWindowFocusChanged(boolean focused);

    boolean dispatchActivityResult(int requestCode, int resultCode, Intent data);

    void dispatchActivityPaused();

    void removeResultCallback(@a ResultCallback callback);

    void notifyResultCallbacks(int requestCode, int resultCode, Intent data);

    void dispatchActivityReady();

    void addBackHandler(@a BackPressListener listener);

    void dispatchActivityResumed();

    /**
     * Keyed by request code, unlike addResultCallback, whose callbacks hear every result.
     */
    void registerResultCallback(int requestCode, ResultCallback callback);

    void removeLifecycleCallback(@a ActivityWindowCallbacks callback);

    void addResultCallback(@a ResultCallback callback);

    void appendBackHandler(@a BackPressListener listener);

    void removeBackHandler(@a BackPressListener listener);

    void dispatchActivityCreated(Bundle savedInstance);

    void addLifecycleCallback(@a ActivityWindowCallbacks callback);
}
