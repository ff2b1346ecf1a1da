/*
 * A ScrollView that lets an outside listener handle touch events first, can ignore touch
 * completely, and reports size changes to a listener. dispatchTouchEvent tries the listener, then
 * the touchEnabled flag, then the normal ScrollView handling.
 */
package com.dalrario.kwik.account;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollViewEx extends ScrollView {
    public interface OnSizeChangedListener {
        void onSizeChanged2(int w, int h, int oldw, int oldh);
    }

    public interface OnDispatchListener {
        /**
         * Overrides dispatch touch event.
         *
         * @return True if the event is consumed, false for consuming in default implementation
         */
        boolean dispatchTouchEvent(MotionEvent ev);
    }

    public OnDispatchListener dispatchListener;
    public OnSizeChangedListener sizeChangedListener;

    /**
     * When false, every event is reported as consumed without reaching the children or scrolling.
     */
    public boolean touchEnabled = true;

    public ScrollViewEx(Context context) {
        super(context);
    }

    public ScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ScrollViewEx(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            if (dispatchListener != null) {
                // A listener that returns true ends dispatch there; false passes the event on to
                // the checks below.
                if (dispatchListener.dispatchTouchEvent(ev)) return true;
            }

            if (!touchEnabled) return true;
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            // An exception from the listener or from ScrollView is printed, not thrown, so the
            // gesture continues.
            e.printStackTrace();
        }

        // On an unexpected exception, the event is consumed only when touch is disabled.
        return !touchEnabled;
    }

    public OnDispatchListener getOnDispatchListener() {
        return dispatchListener;
    }

    public OnSizeChangedListener getOnSizeChangedListener() {
        return sizeChangedListener;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeChangedListener != null) {
            // Called after ScrollView has handled the change itself, with the same new and old
            // sizes.
            sizeChangedListener.onSizeChanged2(w, h, oldw, oldh);
        }
    }

    public void setOnDispatchListener(OnDispatchListener dispatchListener) {
        this.dispatchListener = dispatchListener;
    }

    public void setOnSizeChangedListener(OnSizeChangedListener sizeChangedListener) {
        this.sizeChangedListener = sizeChangedListener;
    }
}
