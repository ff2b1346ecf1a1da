/*
 * Takes over a touch gesture from the children once a drag along an enabled axis passes the system
 * touch slop, so that the container's own touch listeners receive the rest of that gesture. On a
 * down event, the listeners added through addTouchListener get a first chance to claim the
 * gesture. After that, onTouchEvent offers each event to them in order until one consumes it. A
 * vertical drag is left to the target view, supplied by setTargetView or setTargetViewDetector,
 * while that view can still scroll in the drag direction. In that case interception stays off
 * until the next down event. The fields intercepting, isDragging, downX and downY carry state
 * between the events of one gesture.
 */
package com.dalrario.util.gesture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.ui.gesture.TouchableView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class GestureFrameLayout extends FrameLayout implements TouchableView {
    public final List<View.OnTouchListener> touchListeners = new ArrayList<>();
    /**
     * Set to true on each down event. It is cleared once a vertical drag is handed to the target
     * view, and from then on every later event of that gesture is passed through untouched.
     */
    public boolean intercepting;
    public boolean isDragging;
    public int downX;
    public int downY;
    public boolean canScrollHorizontally;
    public boolean canScrollVertically;
    public int touchSlop;
    public TargetViewProvider targetViewProvider;

    public GestureFrameLayout(@NonNull Context context) {
        this(context, (AttributeSet) null);
    }

    public GestureFrameLayout(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureFrameLayout(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The minimum finger movement, in pixels scaled for the display, before a move can count
        // as a drag.
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void addTouchListener(@NonNull OnTouchListener li) {
        this.touchListeners.add(li);
    }

    public boolean canScrollDown() {
        // True only when a provider is set, the provider returns a view, and that view can scroll
        // further toward its bottom (direction 1). canScrollUp checks direction -1 in the same
        // way.
        return this.targetViewProvider != null && this.targetViewProvider.getTargetView() != null && this.targetViewProvider.getTargetView().canScrollVertically(1);
    }

    public boolean canScrollUp() {
        return this.targetViewProvider != null && this.targetViewProvider.getTargetView() != null && this.targetViewProvider.getTargetView().canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // The raw getAction value is compared with numbers: 0, 1, 2 and 3 are MotionEvent's down,
        // up, move and cancel. A new gesture turns interception back on before anything else runs.
        if (action == 0) {
            this.intercepting = true;
        }

        if (!this.intercepting) {
            return false;
        } else {
            switch(action) {
                case 0:
                    this.isDragging = false;
                    // The down position is rounded up in the same way as the move positions below,
                    // so the deltas compare like with like.
                    this.downX = (int)Math.ceil((double)ev.getX());
                    this.downY = (int)Math.ceil((double)ev.getY());
                    Iterator iterator = this.touchListeners.iterator();

                    while(iterator.hasNext()) {
                        OnTouchListener listener = (OnTouchListener)iterator.next();
                        // A listener that returns true on the down event takes the whole gesture
                        // away from the children at once.
                        if (listener.onTouch(this, ev)) {
                            return true;
                        }
                    }
                    break;
                case 1:
                    this.isDragging = false;
                    break;
                case 2:
                    int x = (int)Math.ceil((double)ev.getX());
                    int y = (int)Math.ceil((double)ev.getY());
                    int dX = x - this.downX;
                    int dY = y - this.downY;
                    // A horizontal drag needs the axis enabled, the horizontal move to dominate,
                    // and the move to exceed the slop. For example, dX=20, dY=5 and slop 8 start
                    // dragging, while dX=6 does not.
                    if (this.canScrollHorizontally && Math.abs(dX) > Math.abs(dY) && Math.abs(dX) > this.touchSlop) {
                        this.isDragging = true;
                    }

                    if (this.canScrollVertically && Math.abs(dY) > Math.abs(dX) && Math.abs(dY) > this.touchSlop) {
                        // let the target view scroll itself while it still can
                        if (dY > 0 && this.canScrollUp() || dY < 0 && this.canScrollDown()) {
                            this.intercepting = false;
                            break;
                        }

                        this.isDragging = true;
                    }
                    break;
                case 3:
                    this.isDragging = false;
            }

            // Stays false until a move crosses the slop. Once this returns true, the framework
            // routes the rest of the gesture to onTouchEvent and sends the children a cancel.
            return this.isDragging && this.intercepting;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no listeners, touch handling is the same as a plain FrameLayout.
        if (this.touchListeners.isEmpty()) {
            return super.onTouchEvent(event);
        } else {
            event.toString();
            Iterator iterator = this.touchListeners.iterator();

            OnTouchListener l;
            // The loop stops at the first listener that consumes the event. If none does, the
            // event falls through to the default FrameLayout handling.
            do {
                if (!iterator.hasNext()) {
                    return super.onTouchEvent(event);
                }

                l = (OnTouchListener)iterator.next();
            } while(!l.onTouch(this, event));

            return true;
        }
    }

    public void setCanScrollHorizontally(boolean canScrollHorizontally) {
        this.canScrollHorizontally = canScrollHorizontally;
    }

    public void setCanScrollVertically(boolean canScrollVertically) {
        this.canScrollVertically = canScrollVertically;
    }

    public void setTargetView(@NonNull View view) {
        // Wraps the fixed view in a provider so the scroll checks use a single lookup path. This
        // replaces any detector set earlier.
        this.targetViewProvider = () -> {
            return view;
        };
    }

    public void setTargetViewDetector(@NonNull TargetViewProvider targetViewProvider) {
        this.targetViewProvider = targetViewProvider;
    }

    public interface TargetViewProvider {
        View getTargetView();
    }
}
