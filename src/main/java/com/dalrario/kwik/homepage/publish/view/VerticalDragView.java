/*
 * Touch surface that turns vertical finger movement into height changes of a publish panel. On
 * touch down it records the raw Y position. On each move it adds the change in Y to the panel
 * view's current height, clamps the result and applies it through layout params. It consumes every
 * touch event, and moves do nothing until a drag listener has been set.
 */
package com.dalrario.kwik.homepage.publish.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import base.app.core.homepage.publish.panel.PublishPanel;
import base.app.core.homepage.publish.panel.PublishPanel.DragHandler;
import app.common.ui.DensityUtils;

public class VerticalDragView extends FrameLayout {

    public float lastTouchY;

    public DragListener dragListener;

    public VerticalDragView(Context context) {
        super(context);
    }

    public VerticalDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalDragView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dy;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastTouchY = event.getRawY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // getRawY is screen-relative, so the delta does not shift as this view moves while
                // the panel resizes. Dragging down gives a positive dy and grows the panel.
                dy = event.getRawY() - lastTouchY;
                if (dragListener != null) {
                    // Resize the panel by the drag distance, between 65dp and its maximum height.
                    PublishPanel panel = ((DragHandler) dragListener).this$0;
                    // The listener must be PublishPanel's DragHandler for the cast above to
                    // succeed. Example: a 300px panel dragged 40px up becomes 260px, which is kept
                    // unless it falls below 65dp or exceeds getMaxPanelHeight.
                    int height = (int) (panel.panelView.getHeight() + dy);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) panel.panelView.getLayoutParams();
                    layoutParams.height = Math.min(Math.max(DensityUtils.dpToPx(65.0F), height), panel.getMaxPanelHeight());
                    panel.panelView.setLayoutParams(layoutParams);
                    // The reference point is reset only after a resize, so each move applies just
                    // the distance since the previous one.
                    lastTouchY = event.getRawY();
                }
                break;
            }
        }
        // Returning true for every action, including DOWN, keeps the following MOVE events coming
        // to this view.
        return true;
    }

    public void setVerticalDragListener(DragListener listener) {
        this.dragListener = listener;
    }

    public interface DragListener {

    }
}
