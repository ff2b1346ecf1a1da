/*
 * Abstract microphone capture controller that publishes frames through MediaFramePublisher.
 * Callers start capture, stop it and finally dispose the controller, and a registered
 * StateListener is told of errors and of moves between idle and capturing.
 */
package com.kwai.camerasdk.audioCapture;

import androidx.annotation.NonNull;

import com.kwai.camerasdk.models.ErrorCode;

import app.camera.frame.MediaFramePublisher;

public abstract class AudioController extends MediaFramePublisher {
    public enum AudioState {
        IdleState,
        CapturingState;

        AudioState() {
        }
    }

    public interface StateListener {
        void onError(ErrorCode errorCode);

        /**
         * The new state comes first and the previous state second.
         */
        void onStateChanged(AudioState newState, AudioState oldState);
    }

    public abstract void dispose();

    public abstract void setStateCallback(@NonNull StateListener stateCallback);

    public abstract void startCapture();

    public abstract void stopCapture();
}
