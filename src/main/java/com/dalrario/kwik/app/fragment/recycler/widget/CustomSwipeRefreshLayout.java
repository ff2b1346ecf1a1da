package com.dalrario.kwik.app.fragment.recycler.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util2.ReflectUtils;

/**
 * The pull-to-refresh container of the app's list pages (layout id refresh_layout), inflated
 * from XML by its class name. It measures and lays out whatever child stands in the list's place:
 * an empty list's tip swaps the list for a frame that holds both, and back.
 */
public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {

    public CustomSwipeRefreshLayout(Context context) {
        super(context);
    }

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** SwipeRefreshLayout keeps the first child it found as its target: a removed one is forgotten. */
    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (ReflectUtils.getField(this, "mTarget") == child) {
            ReflectUtils.setField(this, "mTarget", null);
        }
    }

    /**
     * SwipeRefreshLayout measures and lays out only its target and its spinner: any other child
     * (a long press's overlay, added over the list) fills the layout.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != ReflectUtils.getField(this, "mTarget") && child != ReflectUtils.getField(this, "mCircleView")) {
                child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
                child.layout(0, 0, getWidth(), getHeight());
            }
        }
    }
}
