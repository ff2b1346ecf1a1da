/*
 * Cover-frame seek bar that stacks a ruler strip and a draggable indicator from an inflated
 * layout. The public setters forward to one of the two children: the adapter goes to the ruler,
 * while ratio, bitmap, listener and progress go to the indicator. The indicator's progress is the
 * bar's value. dispatchTouchEvent turns a press anywhere on the bar into a drag of the indicator,
 * so a tap makes the indicator jump under the finger.
 */
package com.dalrario.kwik.publish.cover.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalrario.kwik.publish.R;

import app.config.DrawableBuilder;
import app.common.ui.DensityUtils;

import androidx.annotation.NonNull;

import io.reactivex.Observable;

public final class PublishCoverSeekBar
        extends FrameLayout {
    public static final int borderRadius = DensityUtils.dpToPx(2.0F);
    public PublishCoverRulerView rulerView;
    public PublishCoverIndicatorView indicatorView;

    public PublishCoverSeekBar(Context context) {
        this(context, null);
    }

    public PublishCoverSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.publish_cover_seekbar, this);
    }

    // A down event anywhere is redirected to the indicator's center, then replayed as a move.
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Example: an indicator 40 wide whose left edge is at x 0, with a press at x 200. A
            // down is first delivered at the indicator's center, so its grab point is 20. The
            // original event, relabelled as a move, then shifts it by 180, so its center lands
            // under the finger, clamped to the track.
            MotionEvent centeredEvent = MotionEvent.obtain(event);
            centeredEvent.setLocation(
                    indicatorView.getX() + (float) (indicatorView.getMeasuredWidth() / 2),
                    indicatorView.getY() + (float) (indicatorView.getMeasuredHeight() / 2));
            boolean dispatchTouchEvent = super.dispatchTouchEvent(centeredEvent);
            centeredEvent.recycle();
            event.setAction(MotionEvent.ACTION_MOVE);
            super.dispatchTouchEvent(event);
            // The bar's answer for the down is the one from the centered copy; the result of the
            // relabelled move is ignored.
            return dispatchTouchEvent;
        }
        return super.dispatchTouchEvent(event);
    }

    public float getProgress() {
        return indicatorView.getProgress();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        rulerView = findViewById(R.id.cover_ruler_view);
        indicatorView = findViewById(R.id.cover_indicator_view);
        indicatorView.setBackground(DrawableBuilder.roundRect(R.color.color_7547ff, borderRadius).build());
    }

    public void setAdapter(@NonNull RulerAdapter adapter) {
        rulerView.setAdapter(adapter);
    }

    public void setAspectRatio(float aspectRatio) {
        indicatorView.setAspectRatio(aspectRatio);
    }

    public void setImageBitmap(Bitmap bitmap) {
        indicatorView.setImageBitmap(bitmap);
    }

    public void setOnSeekBarChangeListener(@NonNull TouchProgressListener touchProgressListener) {
        indicatorView.setOnSeekBarChangeListener(touchProgressListener);
    }

    public void setProgress(float progress) {
        indicatorView.setProgress(progress);
    }

    /**
     * Supplies the ruler frames: getCount positions, each built with createView, given its bitmap
     * Observable from getItem and joined to it by bindView.
     */
    public interface RulerAdapter {
        void bindView(View view, Observable<Bitmap> observable);

        View createView(int position, ViewGroup parent);

        int getCount();

        Observable<Bitmap> getItem(int position);
    }

    /**
     * The indicator calls onStartTracking on a down, onProgressChanged on each move or
     * setProgress, and onStopTracking on an up.
     */
    public interface TouchProgressListener {
        void onProgressChanged(float progress);

        void onStartTracking();

        void onStopTracking();
    }
}
