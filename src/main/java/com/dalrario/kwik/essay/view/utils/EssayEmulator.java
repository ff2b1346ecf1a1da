package com.dalrario.kwik.essay.view.utils;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.dalrario.kwik.essay.EssayPreviewView;

/**
 * Plays an essay preview on its own while nothing is recorded: the view's time runs from 0 to
 * the face magic's duration and starts over. Recording drives the view itself, so it resets the
 * emulator first.
 */
public final class EssayEmulator {

    private final EssayPreviewView view;
    private ValueAnimator animator;

    public EssayEmulator(EssayPreviewView view) {
        this.view = view;
    }

    /**
     * Starts playing over {@code durationMs} milliseconds, looping; the view is given seconds, as
     * the recording progress gives them.
     */
    public void setDuration(int durationMs) {
        stop();
        final double durationSeconds = durationMs / 1000d;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMs);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation ->
                view.setCurrentTime(durationSeconds * animation.getAnimatedFraction()));
        animator.start();
    }

    /** Stops playing and puts the view back at its start. */
    public void reset() {
        stop();
        view.setCurrentTime(0d);
    }

    private void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
