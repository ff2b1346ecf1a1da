/*
 * Turns touch gestures into accumulated translation, scale and rotation, draws a rectangle
 * drawable with that transform, and passes the current values to listeners on every draw. Every
 * touch event goes to a RotationScaleDetector. Its callbacks in GestureListener update the shared
 * fields and call invalidate, and onDraw then applies the fields to the canvas and notifies each
 * listener. The drawable's paint colour is 0, which is fully transparent, so the view shows
 * nothing itself and works only as a source of gesture transforms.
 */
package com.dalrario.kwik.edit.video.background.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import gesture.RotationScaleDetector;

import java.util.ArrayList;
import java.util.List;

public class VideoBackgroundGestureSimulateView extends View {
    public final RotationScaleDetector gestureDetector = new RotationScaleDetector(getContext(), new GestureListener());
    /**
     * Called from onDraw, so listeners are notified on each redraw, on the UI thread, and not only
     * when a gesture changes the values.
     */
    public final List<TransformListener> listeners = new ArrayList<>();
    public final ShapeDrawable mDrawable;
    public double maxScale;
    public double minScale;
    /**
     * The initial values are the identity transform: no rotation, scale 1 and no translation.
     */
    public double rotation = 0.0d;
    public double scale = 1.0d;
    public double translateX = 0.0d;
    public double translateY = 0.0d;

    public interface TransformListener {
        void onTransform(double translateX, double translateY, double scale, double rotation);
    }

    public final class GestureListener extends RotationScaleDetector.SimpleGestureListener {
        @Override
        public void onRotate(RotationScaleDetector gestureDetector) {
            // Rotation adds up without bound; it is never wrapped into one turn.
            VideoBackgroundGestureSimulateView.this.rotation = VideoBackgroundGestureSimulateView.this.rotation + gestureDetector.getAngleDelta();
            VideoBackgroundGestureSimulateView.this.invalidate();
        }

        @Override
        public void onScale(RotationScaleDetector gestureDetector) {
            VideoBackgroundGestureSimulateView.this.scale = VideoBackgroundGestureSimulateView.this.scale * gestureDetector.getScaleFactor();
            // Clamped into the range from minScale to maxScale: 4.0 times a factor of 1.5 gives
            // 6.0, which becomes 5.0, and 0.6 times 0.5 gives 0.3, which becomes 0.5.
            VideoBackgroundGestureSimulateView.this.scale = Math.max(VideoBackgroundGestureSimulateView.this.minScale, Math.min(VideoBackgroundGestureSimulateView.this.scale, VideoBackgroundGestureSimulateView.this.maxScale));
            VideoBackgroundGestureSimulateView.this.invalidate();
        }

        @Override
        public void onRotateEnd(RotationScaleDetector gestureDetector) {
            // Translation is taken from the detector's deltas only when a rotate gesture ends, not
            // as the fingers move.
            VideoBackgroundGestureSimulateView.this.translateX = VideoBackgroundGestureSimulateView.this.translateX + gestureDetector.getDeltaX();
            VideoBackgroundGestureSimulateView.this.translateY = VideoBackgroundGestureSimulateView.this.translateY + gestureDetector.getDeltaY();
            VideoBackgroundGestureSimulateView.this.invalidate();
        }
    }

    public VideoBackgroundGestureSimulateView(Context context) {
        this(context, null);
    }

    public VideoBackgroundGestureSimulateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mDrawable = new ShapeDrawable(new RectShape());
        // Colour 0 is ARGB zero, which is fully transparent.
        this.mDrawable.getPaint().setColor(0);
        this.minScale = 0.5d;
        this.maxScale = 5.0d;
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
        // The outer save and translate centre the drawable's intrinsic box in the view; the
        // transforms below are then relative to that centre.
        canvas.translate(((float) (getWidth() - this.mDrawable.getIntrinsicWidth())) / 2.0f, ((float) (getHeight() - this.mDrawable.getIntrinsicHeight())) / 2.0f);
        canvas.save();
        // Canvas operations act on the drawn content in reverse order: it is rotated first, then
        // scaled, both about the drawable's centre, then translated, so the translation is not
        // itself scaled or rotated.
        canvas.translate((float) this.translateX, (float) this.translateY);
        canvas.scale((float) this.scale, (float) this.scale, ((float) this.mDrawable.getIntrinsicWidth()) / 2.0f, ((float) this.mDrawable.getIntrinsicHeight()) / 2.0f);
        canvas.rotate((float) this.rotation, ((float) this.mDrawable.getIntrinsicWidth()) / 2.0f, ((float) this.mDrawable.getIntrinsicHeight()) / 2.0f);
        this.mDrawable.draw(canvas);
        canvas.restore();
        // Two restores match the two saves, which leaves the canvas as it was for anything drawn
        // after this.
        canvas.restore();
        for (TransformListener listener : this.listeners) {
            listener.onTransform(this.translateX, this.translateY, this.scale, this.rotation);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        this.gestureDetector.onTouchEvent(event);
        // Returning true for every event, including ACTION_DOWN, keeps the rest of the gesture
        // stream coming to the detector.
        return true;
    }
}
