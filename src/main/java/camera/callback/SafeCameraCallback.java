/*
 * Forwards camera start, failure and stop notifications to overridable empty hooks, but only while
 * the session is bound and not destroyed. The listener methods are final, so subclasses cannot
 * skip the check, and calls arriving outside that window are dropped.
 */
package camera.callback;

import androidx.annotation.NonNull;

import app.camera.magic.CameraStateListener;
import camera.model.RecordBasePresenter;

import com.kwai.camerasdk.models.ErrorCode;

public abstract class SafeCameraCallback
        implements CameraStateListener {

    public final RecordBasePresenter mSession;

    public SafeCameraCallback(@NonNull RecordBasePresenter session) {
        mSession = session;
    }

    @Override
    public final void onStart() {
        // The check runs on each call rather than once, so a session destroyed later stops further
        // hooks.
        if (!mSession.isBound() || mSession.isDestroyed()) {
            return;
        }
        onStarted();
    }

    public void onStarted() {
    }

    @Override
    public final void onFailure(ErrorCode errorCode, Throwable throwable) {
        if (!mSession.isBound() || mSession.isDestroyed()) {
            return;
        }
        onErrored(errorCode, throwable);
    }

    public void onErrored(ErrorCode errorCode, Throwable throwable) {
    }

    @Override
    public final void onStop() {
        if (!mSession.isBound() || mSession.isDestroyed()) {
            return;
        }
        onFinished();
    }

    public void onFinished() {
    }
}
