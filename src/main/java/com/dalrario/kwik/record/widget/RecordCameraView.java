/*
 * Shows a camera preview surface with a full-size focus-indicator overlay stacked on top, and
 * turns taps into focus requests. Every touch goes to one GestureDetector, whose dispatcher passes
 * four gesture callbacks on to each listener in a shared list; the built-in tap-to-focus listener
 * is first in that list. A confirmed single tap that moved less than 20 px on each axis builds a
 * square around the tap point and offers it to the CameraFocusHandler. If the handler accepts it,
 * the overlay animates a box there and clears it after one second. Nothing happens on a tap until
 * a handler is set.
 */
package com.dalrario.kwik.record.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import g.o.e.render.VideoSurfaceView;
import app.common.ui.DensityUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class RecordCameraView extends FrameLayout {

    public VideoSurfaceView surfaceView;
    public GestureDetector gestureDetector;
    public FocusIndicatorView focusView;
    /**
     * Shared by reference with the dispatcher, so listeners added later through addGestureListener
     * still receive gestures, after the built-in focus listener.
     */
    public List<GestureDetector.SimpleOnGestureListener> gestureListeners = new ArrayList<>();
    public CameraFocusHandler cameraFocusHandler;

    public RecordCameraView(Context context) {
        super(context);
        initView(context);
    }

    public RecordCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RecordCameraView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }


    public void addGestureListener(GestureDetector.SimpleOnGestureListener gestureListener) {
        gestureListeners.add(gestureListener);
    }

    public void initView(Context context) {
        surfaceView = new VideoSurfaceView(context);
        LayoutParams layoutParams = new LayoutParams(-1, -1);
        layoutParams.gravity = Gravity.CENTER;
        surfaceView.setLayoutParams(layoutParams);
        // The surface is added before the overlay, so the focus box is drawn above the preview.
        addView(surfaceView);
        focusView = new FocusIndicatorView(getContext());
        addView(focusView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        gestureListeners.add(new FocusTapListener());
        // One detector forwards every gesture to all registered listeners
        GestureListenerDispatcher gestureListenerDispatcher = new GestureListenerDispatcher(gestureListeners);
        gestureDetector = new GestureDetector(getContext(), gestureListenerDispatcher);
        gestureDetector.setOnDoubleTapListener(gestureListenerDispatcher);
    }

    public FocusIndicatorView getFocusView() {
        return focusView;
    }

    public VideoSurfaceView getSurfaceView() {
        return surfaceView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every event, including ACTION_DOWN, keeps the whole gesture coming to
        // this view, so the detector sees the later moves and ups it needs to confirm taps.
        gestureDetector.onTouchEvent(event);
        event.getAction();
        return true;
    }

    public void setCameraFocusHandler(CameraFocusHandler cameraFocusHandler) {
        this.cameraFocusHandler = cameraFocusHandler;
    }

    public void setOnNextFrameRenderedCallback(@NonNull Runnable callback) {
        surfaceView.setOnNextFrameRenderedCallback(callback);
    }

    /**
     * The rectangle is in this view's pixel coordinates and can reach past its edges when the tap
     * is near a border. Returning true makes the overlay show the box, and false shows nothing.
     */
    public interface CameraFocusHandler {

        boolean onFocusArea(Rect rect);
    }

    /**
     * Listener return values are ignored and every forwarded callback reports true. Only these
     * four callbacks reach the listeners; other gestures get the base class defaults.
     */
    public static class GestureListenerDispatcher extends GestureDetector.SimpleOnGestureListener {

        public final List<GestureDetector.SimpleOnGestureListener> listeners;

        public GestureListenerDispatcher(List<GestureDetector.SimpleOnGestureListener> listeners) {
            this.listeners = listeners;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            for (GestureDetector.SimpleOnGestureListener listener : listeners) {
                listener.onDoubleTap(e);
            }
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            for (GestureDetector.SimpleOnGestureListener listener : listeners) {
                listener.onDown(e);
            }
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            for (GestureDetector.SimpleOnGestureListener listener : listeners) {
                listener.onSingleTapConfirmed(e);
            }
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            for (GestureDetector.SimpleOnGestureListener listener : listeners) {
                listener.onSingleTapUp(e);
            }
            return true;
        }
    }

    public static class FocusIndicatorView extends View {

        public Drawable drawable;
        public Paint paint;
        /**
         * area is the rectangle that is drawn, and the animations resize it on every frame.
         * baseArea is a copy taken in setArea that the scaling is measured from, so the changes do
         * not add up frame after frame.
         */
        public Rect area;
        public Rect baseArea;
        /**
         * Only applied when a drawable is set; the plain rectangle is always drawn fully opaque.
         */
        public int alpha = 0xff;
        public Animator animator;

        public Runnable hideRunnable = new Runnable() {
            @Override
            public void run() {
                // Clearing area hides the box and also makes any running scale update return
                // early.
                if (area != null) {
                    area = null;
                    invalidate();
                }
            }
        };

        public FocusIndicatorView(Context context) {
            super(context);
            init();
        }

        public final void init() {
        }

        /**
         * Runs three phases one after another: 250 ms shrinking from 1.6x to 0.9x while fading in
         * from 0 to 255, then 250 ms growing back to 1.0x, then a 250 ms fade-out after a 250 ms
         * delay. That adds up to 1000 ms, the same delay setArea uses for hideRunnable. During the
         * fade-in, the scale updates redraw the view.
         */
        public final AnimatorSet createAnimator() {
            AnimatorSet animatorSet = new AnimatorSet();

            AnimatorSet firstAnim = new AnimatorSet();
            ValueAnimator scaleXAnim = ValueAnimator.ofFloat(1.6f, 0.9f);
            scaleXAnim.setDuration(250);
            scaleXAnim.setInterpolator(new LinearInterpolator());
            scaleXAnim.addUpdateListener(animation -> {
                float scale = (float) animation.getAnimatedValue();
                float scaleDiff = scale - 1;
                if (area == null) return;
                // The box keeps its centre and grows by height*scaleDiff/2 on each side. For
                // example, with baseArea (100,100,166,166) at scale 1.6, scaleDiff is 0.6 and each
                // side moves 19.8, truncated to top 80 and bottom 185.
                area.bottom = (int) (baseArea.bottom + baseArea.height() * scaleDiff / 2.0f);
                area.top = (int) (baseArea.top - baseArea.height() * scaleDiff / 2.0f);
                area.left = (int) (baseArea.left - baseArea.width() * scaleDiff / 2.0f);
                area.right = (int) (baseArea.right + baseArea.width() * scaleDiff / 2.0f);
                invalidate();
            });

            ValueAnimator alphaAnim = ValueAnimator.ofInt(0, 0xff);
            alphaAnim.setDuration(250);
            alphaAnim.setInterpolator(new LinearInterpolator());
            alphaAnim.addUpdateListener(animation -> {
                alpha = (int) animation.getAnimatedValue();
            });

            firstAnim.playTogether(scaleXAnim, alphaAnim);


            ValueAnimator scaleYAnim = ValueAnimator.ofFloat(0.9f, 1.0f);
            scaleYAnim.setDuration(250);
            scaleYAnim.setInterpolator(new LinearInterpolator());
            scaleYAnim.addUpdateListener(animation -> {
                float scale = (float) animation.getAnimatedValue();
                float scaleDiff = scale - 1;
                if (area == null) return;
                area.bottom = (int) (baseArea.bottom + baseArea.height() * scaleDiff / 2.0f);
                area.top = (int) (baseArea.top - baseArea.height() * scaleDiff / 2.0f);
                area.left = (int) (baseArea.left - baseArea.width() * scaleDiff / 2.0f);
                area.right = (int) (baseArea.right + baseArea.width() * scaleDiff / 2.0f);
                invalidate();
            });

            ValueAnimator alphaAnim2 = ValueAnimator.ofInt(0xff, 0);
            alphaAnim2.setDuration(250);
            alphaAnim2.setInterpolator(new LinearInterpolator());
            alphaAnim2.addUpdateListener(animation -> {
                alpha = (int) animation.getAnimatedValue();
                invalidate();
            });
            alphaAnim2.setStartDelay(250);

            animatorSet.playSequentially(firstAnim, scaleYAnim, alphaAnim2);
            return animatorSet;
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (area == null) {
                return;
            }
            if (paint == null) {
                // The paint is created on the first draw that has an area and is reused after
                // that: a 2 px cyan stroke.
                paint = new Paint(Paint.FILTER_BITMAP_FLAG);
                paint.setColor(Color.CYAN);
                paint.setStrokeWidth(2.0f);
                paint.setStyle(Paint.Style.STROKE);
            }
            if (drawable == null) {
                canvas.drawRect(area, paint);
            } else {
                drawable.setAlpha(alpha);
                drawable.setBounds(area);
                drawable.draw(canvas);
            }
        }

        public void setDrawable(Drawable drawable) {
            this.drawable = drawable;
        }


        public void setArea(Rect area) {
            this.area = area;
            // Copying keeps a fixed reference rectangle while area itself is changed in place by
            // the animators.
            this.baseArea = new Rect(area);
            invalidate();
            // Removing the pending hide before posting a new one means a quick second tap gets the
            // full second from its own start.
            removeCallbacks(hideRunnable);
            if (this.area != null) {
                postDelayed(hideRunnable, 1000);
            }
            if (animator == null) {
                animator = createAnimator();
            } else {
                // One animator is reused; cancelling it before start replays the sequence from the
                // beginning for the new area.
                animator.cancel();
            }
            animator.start();
        }
    }

    /**
     * An inner class so it can read the outer view's size, cameraFocusHandler and focusView.
     */
    public class FocusTapListener extends GestureDetector.SimpleOnGestureListener {

        public final PointF downPoint = new PointF();
        public final PointF upPoint = new PointF();
        /**
         * 33 dp converted to pixels, so the focus square is 66 dp across on any screen density.
         */
        public final int areaRadius = DensityUtils.dpToPx(33.0F);

        @Override
        public boolean onDown(MotionEvent e) {
            downPoint.set(e.getX(), e.getY());
            return super.onDown(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            upPoint.set(e.getX(), e.getY());
            // The tap must land within 20 px of where the finger went down on both axes. The
            // square is then centred on the down point, not the up point.
            if (Math.abs(upPoint.x - downPoint.x) < 20 && Math.abs(upPoint.y - downPoint.y) < 20) {
                focusAt(downPoint.x, downPoint.y);
            }
            return super.onSingleTapUp(e);
        }

        public final void focusAt(float x, float y) {
            int width = getWidth();
            int height = getHeight();
            // Returns early before layout, when width or height is still 0, and while no handler
            // is set, so no request or indicator is produced.
            if (width == 0 || height == 0 || cameraFocusHandler == null) return;
            int areaRadius = this.areaRadius;
            // For example, a tap at (200,300) with a 99 px radius (33 dp at density 3) gives
            // Rect(101,201,299,399).
            Rect area = new Rect((int) (x - areaRadius), (int) (y - areaRadius),
                    (int) (x + areaRadius), (int) (y + areaRadius));
            if (cameraFocusHandler.onFocusArea(area)) {
                // The same Rect is passed to both calls, so the box shows exactly the area the
                // handler accepted.
                focusView.setArea(area);
            }
        }
    }
}
