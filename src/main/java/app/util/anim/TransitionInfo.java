package app.util.anim;

import app.animation.delay.Scheduler;

/**
 * One record per content id in TransitionRegistry. A position that differs from initialPosition
 * makes scrollToPositionAndRun scroll.
 */
public class TransitionInfo {

    /**
     * Position at registration.
     */
    public int initialPosition;

    /**
     * Current position, changed through updatePosition.
     */
    public int position;

    /**
     * Bounds the zoom-in animation starts from.
     */
    public ViewBounds startBounds;

    /**
     * Bounds the zoom-out animation ends at.
     */
    public ViewBounds endBounds;

    /**
     * Callback scheduled by fireCallback.
     */
    public Scheduler callback;
}
