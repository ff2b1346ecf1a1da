/*
 * Draws and picks mosaic drawables on a timeline, where each mosaic counts as active only while
 * currentTime lies between its start and end times. A touch down picks a mosaic through
 * findMosaicAt, selects it, moves it to the end of the list and tells listeners. Each later event
 * of the gesture goes to the selected mosaic and to listeners. Drawing happens only while the view
 * is selected, with each mosaic's intensity set to the inverse of the accumulated scale.
 */
package com.dalrario.kwik.mosaic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.mosaic.MosaicDrawable;
import app.util2.ViewUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public final class MosaicView extends View {
    /**
     * Later entries count as on top, since hit tests scan from the end.
     */
    public final List<MosaicDrawable> mosaics = new ArrayList<>();
    public final List<MosaicListener> listeners = new ArrayList<>();
    public final Rect bounds = new Rect();

    public double currentTime;
    public MosaicDrawable selectedMosaic;
    public List<MosaicDrawable> selectedMosaics = new ArrayList<>();

    public MosaicView(Context context) {
        this(context, null);
    }

    public MosaicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Moving the mosaic to the end makes hit tests find it first; remove before add also keeps it
     * from appearing twice.
     */
    public final void raiseMosaic(MosaicDrawable mosaic) {
        mosaics.remove(mosaic);
        mosaics.add(mosaic);
        for (MosaicListener listener : listeners) {
            listener.onMosaicSelected(mosaic);
        }
    }

    public final MosaicDrawable findMosaicAt(MotionEvent e) {
        if (mosaics.isEmpty()) {
            return null;
        }

        MosaicDrawable nearestMosaic = null;
        float minDistance = Float.MAX_VALUE;
        float x = e.getX();
        float y = e.getY();

        // First pass, from the top down: the first active mosaic whose bounds contain the touch
        // point wins.
        for (int i = mosaics.size() - 1; i >= 0; --i) {
            MosaicDrawable mosaic = mosaics.get(i);
            if (mosaic.getBounds().contains((int) x, (int) y)) {
                if (isActiveAt(mosaic)) {
                    return mosaic;
                }
            }
        }

        // Second pass, used when no active mosaic contains the point: the active one with the
        // nearest bounds center wins, so centers 5 and 12 away pick the first, and ties keep the
        // upper one. The result is null only if no mosaic is active now.
        for (int i = mosaics.size() - 1; i >= 0; --i) {
            MosaicDrawable mosaic = mosaics.get(i);
            if (isActiveAt(mosaic)) {
                float distance = (float) Math.hypot(Math.abs(mosaic.getBounds().centerX() - x), Math.abs(mosaic.getBounds().centerY() - y));
                if (distance < minDistance) {
                    minDistance = distance;
                    nearestMosaic = mosaic;
                }
            }
        }

        return nearestMosaic;
    }

    /**
     * Inclusive at both ends, so a mosaic from 1.0 to 3.0 is active at both 1.0 and 3.0.
     */
    public final boolean isActiveAt(MosaicDrawable mosaic) {
        String log = "startTime = " + mosaic.getStartTime() + " currentTime = " + currentTime + " endTime = " + mosaic.getEndTime();
        log = "mCurrentTime >= mosaic.getStartTime() : " + (currentTime >= mosaic.getStartTime());
        log = "mCurrentTime <= mosaic.getEndTime(): " + (currentTime <= mosaic.getEndTime());
        return currentTime >= mosaic.getStartTime() && currentTime <= mosaic.getEndTime();
    }

    @Override public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();

        if (isSelected()) {
            for (MosaicDrawable mosaic : selectedMosaics) {
                // With an accumulated scale of 2, the intensity is 0.5.
                float intensity = 1f / ViewUtils.getAccumulatedScale(this);
                mosaic.setIntensity(intensity);
                mosaic.draw(canvas);
            }
            // selectedMosaic is drawn last, over the others, and only while it is active.
            if (selectedMosaic != null && isActiveAt(selectedMosaic)) {
                float intensity = 1f / ViewUtils.getAccumulatedScale(this);
                selectedMosaic.setIntensity(intensity);
                selectedMosaic.draw(canvas);
            }
        }

        canvas.restore();
    }

    @Override public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds.set(0, 0, w, h);
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }

        // Selection changes only on ACTION_DOWN; once a mosaic is found, the parent is told not to
        // intercept, so the rest of the gesture reaches this view.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            MosaicDrawable mosaic = findMosaicAt(event);
            if (mosaic != null) {
                setSelectMosaic(mosaic);
                raiseMosaic(mosaic);
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        // Later events go to the current selection, which stays the earlier one if the down hit
        // nothing.
        MosaicDrawable selected = selectedMosaic;
        if (selected != null) {
            selected.dispatchTouchEvent(event);
            for (MosaicListener listener : listeners) {
                listener.onMosaicTouch(selected, event);
            }
        }
        // Every event is consumed while enabled, so after a down the later events of the gesture
        // keep arriving.
        return true;
    }

    public void setCurrentTime(double currentTime) {
        this.currentTime = currentTime;
        invalidate();
    }

    /**
     * Picking a single mosaic also empties the multi-selection list.
     */
    public void setSelectMosaic(MosaicDrawable selectedMosaic) {
        this.selectedMosaic = selectedMosaic;
        selectedMosaics.clear();
        invalidate();
    }

    public interface MosaicListener {
        void onMosaicSelected(@NonNull MosaicDrawable mosaic);

        void onMosaicTouch(@NonNull MosaicDrawable mosaic, MotionEvent event);
    }
}
