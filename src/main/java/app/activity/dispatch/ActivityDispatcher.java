/*
 * Declares how an activity fans its lifecycle, focus, key, back-press and activity-result events
 * out to registered listeners, along with the methods that add and remove those listeners. The
 * dispatch methods that return a boolean report whether a listener handled the event, so the
 * activity can fall back to its own handling. Result listeners come in two kinds: one bound to a
 * single request code, and general ones that see every result.
 */
package app.activity.dispatch;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import app.page.BackPressListener;
import app.page.KeyInterceptor;
import app.activity.callback.ActivityWindowCallbacks;
import app.activity.callback.ResultCallback;

import androidx.annotation.NonNull;

public interface ActivityDispatcher {
    boolean handleBackPressed();

    boolean dispatchKeyEvent(int keyCode, KeyEvent event);

    void dispatchActivityStarted();

    void clear();

    void dispatchActivityFinished();

    void dispatchActivityStopped();

    void dispatchActivityDestroyed();

    void addKeyHandler(@NonNull KeyInterceptor handler);

    void dispatchWindowFocusChanged(boolean focused);

    /**
     * In CallbackDispatcher, true means a callback bound to this request code existed and has now
     * been used up; general result callbacks are not notified from here.
     */
    boolean dispatchActivityResult(int requestCode, int resultCode, Intent data);

    void dispatchActivityPaused();

    void removeResultCallback(@NonNull ResultCallback callback);

    void notifyResultCallbacks(int requestCode, int resultCode, Intent data);

    void dispatchActivityReady();

    void addBackHandler(@NonNull BackPressListener listener);

    void dispatchActivityResumed();

    void registerResultCallback(int requestCode, ResultCallback callback);

    void removeLifecycleCallback(@NonNull ActivityWindowCallbacks callback);

    void addResultCallback(@NonNull ResultCallback callback);

    void appendBackHandler(@NonNull BackPressListener listener);

    void removeBackHandler(@NonNull BackPressListener listener);

    void dispatchActivityCreated(Bundle savedInstance);

    void addLifecycleCallback(@NonNull ActivityWindowCallbacks callback);
}
