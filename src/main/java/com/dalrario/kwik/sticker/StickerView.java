/*
 * Custom view that draws a background, a centered base image and a list of stickers, and lets
 * touch gestures select, move, rotate, scale and remove them. On a down event, onTouchEvent picks
 * a selected sticker and moves it to the end of the list, so it draws on top. It then passes every
 * event to a tap/scroll detector and a multi-touch detector, whose listeners forward to that
 * sticker and to registered gesture listeners. Sticker callbacks set the gestureLocked, moving and
 * removing flags during a gesture, and up or cancel clears them. Adding, replacing and removing a
 * sticker keep gravity registration, callbacks and the sticker's effect in the shared
 * TextEffectFilter in step, and currentTime hides stickers outside their time window.
 */
package com.dalrario.kwik.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import shared.core.app.media.filter.TextEffectFilter;
import shared.core.app.sticker.Sticker;
import shared.core.app.sticker.effect.TextEffectHelper;
import shared.core.app.sticker.text.TextSticker;
import shared.core.app.sticker.text.TextSticker.StickerChangeListener;
import shared.core.app.util.motion.gravity.GravityUtils;
import shared.core.widget.gesture.MultiTouchDetector;
import shared.core.widget.gesture.TouchGestureDetector;

import java.util.ArrayList;
import java.util.List;

public final class StickerView extends View {
    /**
     * Gestures from GestureListener are forwarded here; onDown skips them while gestureLocked is
     * set.
     */
    public final List<TouchGestureDetector.Listener> gestureListeners = new ArrayList();
    public final List<StickerListener> stickerListeners = new ArrayList();
    public final Rect viewBounds = new Rect();
    /**
     * List order is draw order: the last sticker is drawn on top and is hit-tested first.
     */
    public final List<Sticker> stickers = new ArrayList();
    /**
     * -1 means no time filter, so every sticker is drawn and can be hit.
     */
    public double currentTime = -1.0d;
    public Drawable baseBackground;
    public Drawable baseDrawable;
    public final MultiTouchDetector scaleDetector;
    public final TouchGestureDetector gestureDetector;
    /**
     * Set by a sticker through StickerCallback.onGestureLocked; it blocks ScaleListener transforms
     * and onDown forwarding until the next up or cancel.
     */
    public boolean gestureLocked;
    public boolean moving;
    public boolean removing;
    /**
     * Chosen on a down event and cleared after up or cancel; while set, later pointers cannot
     * change it.
     */
    public Sticker selectedSticker;
    public TextEffectFilter textEffectFilter;
    /**
     * True only between a detach and the next attach, so re-registration happens once per detach.
     */
    private boolean gravityDetached;

    public final class GestureListener extends TouchGestureDetector.Listener {
        private GestureListener() {
        }

        @Override
        public boolean onDown(MotionEvent e) {
            if (StickerView.this.selectedSticker != null) {
                StickerView.this.selectedSticker.onDown(e);
                if (!StickerView.this.removing && !StickerView.this.moving && (StickerView.this.selectedSticker instanceof TextSticker)) {
                    TextEffectHelper.onStickerTransform(StickerView.this.textEffectFilter, (TextSticker) StickerView.this.selectedSticker);
                }
            }
            if (!StickerView.this.gestureLocked) {
                for (TouchGestureDetector.Listener listener : StickerView.this.gestureListeners) {
                    listener.onDown(e);
                }
            }
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (StickerView.this.selectedSticker != null && StickerView.this.selectedSticker == null) {
                throw null;
            }
            for (TouchGestureDetector.Listener listener : StickerView.this.gestureListeners) {
                listener.onFling(e1, e2, velocityX, velocityY);
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (StickerView.this.selectedSticker != null) {
                StickerView.this.selectedSticker.onScroll(e1, e2, distanceX, distanceY);
            }
            for (TouchGestureDetector.Listener listener : StickerView.this.gestureListeners) {
                listener.onScroll(e1, e2, distanceX, distanceY);
            }
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (StickerView.this.selectedSticker != null) {
                StickerView.this.selectedSticker.onSingleTapUp(e);
            }
            for (TouchGestureDetector.Listener listener : StickerView.this.gestureListeners) {
                listener.onSingleTapUp(e);
            }
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (StickerView.this.selectedSticker != null && StickerView.this.selectedSticker == null) {
                throw null;
            }
            for (TouchGestureDetector.Listener listener : StickerView.this.gestureListeners) {
                listener.onDoubleTap(e);
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (StickerView.this.selectedSticker != null && StickerView.this.selectedSticker == null) {
                throw null;
            }
            for (TouchGestureDetector.Listener listener : StickerView.this.gestureListeners) {
                listener.onLongPress(e);
            }
        }

        @Override
        public void onCancel(MotionEvent e) {
            if (StickerView.this.selectedSticker != null) {
                StickerView.this.selectedSticker.onCancel(e);
                if (!StickerView.this.removing && !StickerView.this.moving && (StickerView.this.selectedSticker instanceof TextSticker)) {
                    TextEffectHelper.onStickerRelease(StickerView.this.textEffectFilter, (TextSticker) StickerView.this.selectedSticker);
                }
            }
            for (TouchGestureDetector.Listener listener : StickerView.this.gestureListeners) {
                listener.onCancel(e);
            }
            // Reset here so the next gesture starts unlocked and the text-effect checks in onDown
            // and onUp apply again.
            StickerView.this.gestureLocked = false;
            StickerView.this.moving = false;
            StickerView.this.removing = false;
        }

        @Override
        public void onUp(MotionEvent e) {
            if (StickerView.this.selectedSticker != null) {
                StickerView.this.selectedSticker.onUp(e);
                if (!StickerView.this.removing && !StickerView.this.moving && (StickerView.this.selectedSticker instanceof TextSticker)) {
                    TextEffectHelper.onStickerRelease(StickerView.this.textEffectFilter, (TextSticker) StickerView.this.selectedSticker);
                }
            }
            for (TouchGestureDetector.Listener listener : StickerView.this.gestureListeners) {
                listener.onUp(e);
            }
            // Reset here so the next gesture starts unlocked and the text-effect checks in onDown
            // and onUp apply again.
            StickerView.this.gestureLocked = false;
            StickerView.this.moving = false;
            StickerView.this.removing = false;
        }

        @Override
        public void onPointerDown(MotionEvent e) {
            if (StickerView.this.selectedSticker != null && StickerView.this.selectedSticker == null) {
                throw null;
            }
            for (TouchGestureDetector.Listener listener : StickerView.this.gestureListeners) {
                listener.onPointerDown(e);
            }
        }

        @Override
        public void onPointerUp(MotionEvent e) {
            if (StickerView.this.selectedSticker != null && StickerView.this.selectedSticker == null) {
                throw null;
            }
            for (TouchGestureDetector.Listener listener : StickerView.this.gestureListeners) {
                listener.onPointerUp(e);
            }
        }
    }

    /**
     * Any redraw request from any sticker invalidates the whole view, since stickers draw into
     * this view's canvas.
     */
    public final class InvalidateCallback implements Sticker.InvalidateListener {
        private InvalidateCallback() {
        }

        @Override
        public void invalidateDrawable(Drawable who) {
            StickerView.this.invalidate();
        }
    }

    /**
     * Applies multi-touch deltas to the selected sticker's action: the focus shift and rotation
     * are added, while scale is multiplied. For example, scale 1.5 with a factor of 1.2 becomes
     * 1.8. Each step also re-syncs a text sticker's effect.
     */
    public final class ScaleListener extends MultiTouchDetector.Listener {
        private ScaleListener() {
        }

        @Override
        public void onMove(MultiTouchDetector detector) {
            if (!StickerView.this.gestureLocked && StickerView.this.selectedSticker != null) {
                float translateX = detector.getFocusDeltaX();
                float translateY = detector.getFocusDeltaY();
                StickerView.this.selectedSticker.setCenterX(StickerView.this.selectedSticker.action.centerX + translateX);
                StickerView.this.selectedSticker.setCenterY(StickerView.this.selectedSticker.action.centerY + translateY);
                if (StickerView.this.selectedSticker instanceof TextSticker) {
                    TextEffectHelper.onStickerTransform(StickerView.this.textEffectFilter, (TextSticker) StickerView.this.selectedSticker);
                }
            }
        }

        @Override
        public void onRotate(MultiTouchDetector detector) {
            if (!StickerView.this.gestureLocked && StickerView.this.selectedSticker != null) {
                StickerView.this.selectedSticker.setRotation(StickerView.this.selectedSticker.action.rotation + detector.getRotationDelta());
                if (StickerView.this.selectedSticker instanceof TextSticker) {
                    TextEffectHelper.onStickerTransform(StickerView.this.textEffectFilter, (TextSticker) StickerView.this.selectedSticker);
                }
            }
        }

        @Override
        public void onScale(MultiTouchDetector detector) {
            if (!StickerView.this.gestureLocked && StickerView.this.selectedSticker != null) {
                StickerView.this.selectedSticker.setScale(StickerView.this.selectedSticker.action.scale * detector.getScaleFactor());
                if (StickerView.this.selectedSticker instanceof TextSticker) {
                    TextEffectHelper.onStickerTransform(StickerView.this.textEffectFilter, (TextSticker) StickerView.this.selectedSticker);
                }
            }
        }
    }

    /**
     * onVisibilityChanged gets true only when the view becomes VISIBLE.
     */
    public interface StickerListener {
        /**
         * Called only when addSticker is invoked with checkCallback true.
         */
        void onStickerAdded(Sticker sticker);

        void onStickerMoveStarted(Sticker sticker);

        /**
         * Called for every removeSticker, including removals the sticker itself requests.
         */
        void onStickerRemoved(Sticker sticker);

        /**
         * Called once per gesture, when a down event selects a sticker.
         */
        void onStickerSelected(Sticker sticker);

        void onVisibilityChanged(boolean visible);
    }

    /**
     * Receives a sticker's own requests; these update the per-gesture flags that GestureListener
     * and ScaleListener consult.
     */
    public final class StickerCallback implements Sticker.ActionListener {
        private StickerCallback() {
        }

        @Override
        public void onGestureLocked() {
            StickerView.this.gestureLocked = true;
        }

        @Override
        public void onMoveStarted(Sticker sticker) {
            StickerView.this.moving = true;
            for (StickerListener listener : StickerView.this.stickerListeners) {
                listener.onStickerMoveStarted(sticker);
            }
        }

        /**
         * removing is set before the removal so that onUp and onCancel skip the text-effect
         * release for a sticker that is already gone.
         */
        @Override
        public void onRemoveRequested(Sticker sticker) {
            StickerView.this.removing = true;
            StickerView.this.removeSticker(sticker);
        }
    }

    public StickerView(Context context) {
        this(context, null);
    }

    /**
     * Both detectors are fed from onTouchEvent; long-press detection is turned off on the tap
     * detector.
     */
    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.scaleDetector = new MultiTouchDetector(context, new ScaleListener());
        this.gestureDetector = new TouchGestureDetector(context, new GestureListener());
        this.gestureDetector.longPressEnabled = false;
    }

    /**
     * Swaps the sticker at the same index, keeping its draw order. An invalid index throws from
     * List.get before anything changes. No StickerListener is notified, and unlike addSticker, no
     * text color or change listener is set on a new text sticker.
     */
    public void replaceSticker(int index, Sticker sticker) {
        Sticker oldSticker = this.stickers.get(index);
        this.stickers.set(index, sticker);
        GravityUtils.unregister(oldSticker);
        GravityUtils.register(sticker);
        sticker.invalidateListener = new InvalidateCallback();
        sticker.invalidateSelf();
        sticker.actionListener = new StickerCallback();
        if (oldSticker instanceof TextSticker) {
            TextEffectHelper.removeEffect(this.textEffectFilter, (TextSticker) oldSticker);
        }
        if (sticker instanceof TextSticker) {
            TextEffectHelper.addEffect(this.textEffectFilter, (TextSticker) sticker);
        }
    }

    /**
     * Null is ignored. An UNSET center becomes the view's measured center using integer division,
     * for example 1080x1920 gives 540, 960. Before measurement both sizes are 0, so the center is
     * 0, 0.
     */
    public void addSticker(Sticker sticker, boolean checkCallback) {
        if (sticker != null) {
            List<Sticker> stickers = this.stickers;
            if (sticker.action.centerX == Sticker.UNSET) {
                sticker.setCenterX(getMeasuredWidth() / 2);
            }
            if (sticker.action.centerY == Sticker.UNSET) {
                sticker.setCenterY(getMeasuredHeight() / 2);
            }
            stickers.add(sticker);
            GravityUtils.register(sticker);
            sticker.invalidateListener = new InvalidateCallback();
            sticker.invalidateSelf();
            sticker.actionListener = new StickerCallback();
            if (checkCallback) {
                for (StickerListener listener : this.stickerListeners) {
                    listener.onStickerAdded(sticker);
                }
            }
            if (sticker instanceof TextSticker) {
                TextSticker ts = (TextSticker) sticker;
                // -1 as an ARGB int is opaque white.
                ts.setTextColor(-1);
                // Every later change to the text sticker re-adds its effect to the filter, so the
                // effect follows its content.
                ts.changeListener = new StickerChangeListener() {
                    @Override
                    public void onStickerChanged(Sticker sticker) {
                        TextEffectHelper.addEffect(StickerView.this.textEffectFilter, ts);
                    }
                };
                TextEffectHelper.addEffect(this.textEffectFilter, ts);
            }
        }
    }

    /**
     * Null is ignored. List.remove drops only the first occurrence, and the unregister step and
     * callbacks run even if the sticker was not in the list.
     */
    public void removeSticker(Sticker removed) {
        if (removed != null) {
            this.stickers.remove(removed);
            GravityUtils.unregister(removed);
            removed.invalidateSelf();
            for (StickerListener listener : this.stickerListeners) {
                listener.onStickerRemoved(removed);
            }
            if (removed instanceof TextSticker) {
                TextEffectHelper.removeEffect(this.textEffectFilter, (TextSticker) removed);
            }
        }
    }

    public void setBaseDrawable(Drawable baseDrawable) {
        this.baseDrawable = baseDrawable;
    }

    public void setBaseBackground(Drawable baseBackground) {
        this.baseBackground = baseBackground;
    }

    /**
     * Returns the live list; changing it directly bypasses gravity registration, callbacks and
     * text effects.
     */
    public List<Sticker> getStickers() {
        return this.stickers;
    }

    public Sticker getSelectedSticker() {
        return this.selectedSticker;
    }

    public void addGestureListener(TouchGestureDetector.Listener listener) {
        if (listener != null) {
            this.gestureListeners.add(listener);
        }
    }

    public void addStickerListener(StickerListener listener) {
        if (listener != null) {
            this.stickerListeners.add(listener);
        }
    }

    /**
     * The filter can be assigned only once; a second call throws even when it passes the same
     * filter.
     */
    public void setTextEffectFilter(TextEffectFilter filter) {
        if (this.textEffectFilter != null) {
            throw new IllegalStateException("filter has set");
        }
        this.textEffectFilter = filter;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // The background is stretched to the full view size.
        if (this.baseBackground != null) {
            this.baseBackground.setBounds(0, 0, this.viewBounds.width(), this.viewBounds.height());
            this.baseBackground.draw(canvas);
        }
        if (this.baseDrawable != null) {
            // Fits the base drawable inside the view while keeping its aspect ratio. A 2000x1000
            // drawable in a 1000x1000 view gives viewScale max(2, 1) = 2, halves 500 and 250, and
            // bounds (0, 250, 1000, 750).
            float viewScale = Math.max(((float) this.baseDrawable.getIntrinsicWidth()) / ((float) this.viewBounds.width()), ((float) this.baseDrawable.getIntrinsicHeight()) / ((float) this.viewBounds.height()));
            int scaledWidthHalf = (int) Math.ceil((double) (((float) this.baseDrawable.getIntrinsicWidth()) / viewScale)) / 2;
            int scaledHeightHalf = (int) Math.ceil((double) (((float) this.baseDrawable.getIntrinsicHeight()) / viewScale)) / 2;
            this.baseDrawable.setBounds(this.viewBounds.centerX() - scaledWidthHalf, this.viewBounds.centerY() - scaledHeightHalf, this.viewBounds.centerX() + scaledWidthHalf, this.viewBounds.centerY() + scaledHeightHalf);
            this.baseDrawable.draw(canvas);
        }
        // Each visible sticker gets the whole view as bounds and draws in list order, so later
        // entries cover earlier ones.
        for (Sticker sticker : this.stickers) {
            if (isStickerVisible(sticker)) {
                sticker.setBounds(this.viewBounds);
                sticker.draw(canvas);
            }
        }
        canvas.restore();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // viewBounds drives both drawing and base-image fitting, so it tracks the current size.
        this.viewBounds.set(0, 0, w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view falls back to default handling and never selects or transforms stickers.
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        Sticker sticker = null;
        int finger = 0;
        // Selection is picked only when nothing is selected, so extra fingers keep the existing
        // choice.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                if (this.selectedSticker == null) {
                    // The topmost visible sticker under any finger wins; otherwise, with several
                    // fingers, the sticker whose center is nearest to their centroid
                    findSticker:
                    if (!this.stickers.isEmpty()) {
                        int pointerCount = event.getPointerCount();
                        while (finger < pointerCount) {
                            float x = event.getX(finger);
                            float y = event.getY(finger);
                            for (int i = this.stickers.size() - 1; i >= 0; i--) {
                                Sticker sticker2 = this.stickers.get(i);
                                if (isStickerVisible(sticker2) && sticker2.contains(x, y)) {
                                    sticker = sticker2;
                                    break findSticker;
                                }
                            }
                            finger++;
                        }
                        // Reached only when no finger hit a visible sticker, because the labeled
                        // break skips this block. Fingers at (100,100) and (300,300) give a
                        // centroid of (200,200), so a sticker centered at (210,200), 10 away,
                        // beats one at (0,0). On equal distances the strict comparison keeps the
                        // later, topmost sticker.
                        if (pointerCount > 1) {
                            float x2;
                            pointerCount = event.getPointerCount();
                            x2 = 0.0f;
                            float averageY = 0.0f;
                            finger = 0;
                            while (finger < pointerCount) {
                                x2 += event.getX(finger);
                                averageY += event.getY(finger);
                                finger++;
                            }
                            PointF centroid = new PointF(x2 / ((float) pointerCount), averageY / ((float) pointerCount));
                            float lastDistance = Float.MAX_VALUE;
                            for (int i2 = this.stickers.size() - 1; i2 >= 0; i2--) {
                                Sticker current = this.stickers.get(i2);
                                float distance = (float) Math.hypot((double) Math.abs(current.action.centerX - centroid.x), (double) Math.abs(current.action.centerY - centroid.y));
                                if (distance < lastDistance) {
                                    sticker = current;
                                    lastDistance = distance;
                                }
                            }
                        }
                    }
                    this.selectedSticker = sticker;
                    if (this.selectedSticker != null) {
                        // Moving the selection to the end of the list draws it above the others
                        // and makes it hit-tested first.
                        this.stickers.remove(this.selectedSticker);
                        this.stickers.add(this.selectedSticker);
                        invalidate();
                        for (StickerListener listener : this.stickerListeners) {
                            listener.onStickerSelected(this.selectedSticker);
                        }
                        // Stops ancestors from intercepting the rest of this gesture once a
                        // sticker is held.
                        getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    }
                }
                break;
        }
        // Both detectors see every event, even with nothing selected, so gesture listeners still
        // receive taps and scrolls.
        this.gestureDetector.onTouchEvent(event);
        this.scaleDetector.onTouchEvent(event);
        // The selection is cleared only after the detectors ran, so onUp and onCancel still reach
        // the sticker.
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            this.selectedSticker = null;
        }
        return true;
    }

    public final boolean isStickerVisible(Sticker sticker) {
        // Both bounds are inclusive: with start 2.0 and end 5.0, time 5.0 is visible and 5.1 is
        // not.
        if (this.currentTime == -1.0d || (this.currentTime >= sticker.action.startTime && this.currentTime <= sticker.action.endTime)) {
            return true;
        }
        return false;
    }

    /**
     * Passing -1 turns the time filter off and shows every sticker again.
     */
    public void setCurrentTime(double currentTime) {
        this.currentTime = currentTime;
        invalidate();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-registers only after a detach, so a first attach does not register stickers that
        // addSticker has already registered.
        if (this.gravityDetached) {
            this.gravityDetached = false;
            for (Sticker sticker : this.stickers) {
                GravityUtils.register(sticker);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        for (Sticker sticker : this.stickers) {
            GravityUtils.unregister(sticker);
        }
        this.gravityDetached = true;
    }

    public TextEffectFilter getTextEffectFilter() {
        return this.textEffectFilter;
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        for (StickerListener listener : this.stickerListeners) {
            listener.onVisibilityChanged(visibility == View.VISIBLE);
        }
    }
}
