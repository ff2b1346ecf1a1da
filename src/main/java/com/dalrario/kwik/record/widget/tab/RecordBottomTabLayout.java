/*
 * A horizontally scrolling tab strip that snaps a chosen tab's center under an anchor x and fades
 * text colours between neighbouring tabs. Touch handling turns horizontal movement past the touch
 * slop into a drag that scrolls this frame. Every scroll change goes through scrollTo into
 * updateTabColors, which recolours the tabs and keeps selectedIndex on the tab nearest the anchor.
 * On release, scrollToTab starts the OverScroller, and computeScroll plays the animation frame by
 * frame. When the animation ends, the key at selectedIndex becomes selectedKey and the listener is
 * called. The tabs list and tabContainer's children must stay in the same order and count.
 */
package com.dalrario.kwik.record.widget.tab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.OverScroller;
import android.widget.TextView;

import com.dalrario.kwik.record.R;

import app.common.ui.ResourceUtils;
import comment.ui.LabelTextView;
import app.tab.AppContext;
import app.util2.ColorUtils;
import app.util2.LayoutUtil;
import app.util2.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 基于ScrollView的一个变种
 * <p>
 * 底部tab栏
 * tab滑动跟字体颜色变化一一对应
 */

public class RecordBottomTabLayout extends FrameLayout {

    /**
     * Pairs the key reported to the listener and stored in selectedKey with the title shown on the
     * tab's text view.
     */
    public static class TabItem {
        public final String title;
        public final String key;

        public TabItem(String key, String title) {
            this.title = title;
            this.key = key;
        }
    }

    /**
     * Called from computeScroll once a snap animation ends on a tab whose key differs from
     * selectedKey.
     */
    public interface OnTabSelectListener {
        void onTabSelected(String key);
    }

    public OnTabSelectListener tabSelectListener;

    /**
     * Drives only the snap animation started by scrollToTab; whether it has finished also tells
     * the touch handlers if a snap is still running.
     */
    public final OverScroller scroller;
    /**
     * Distance in pixels a finger must move horizontally before the touch becomes a drag; below
     * it, taps reach the tab click listeners.
     */
    public final int touchSlop;

    /**
     * True from the moment a drag is recognised, or a running snap is caught, until resetTouch;
     * onInterceptTouchEvent returns it directly.
     */
    public boolean dragging;

    // Touch / pointer tracking
    public int activePointerId = -1;
    /**
     * X of the active pointer at the last handled event; each move scrolls by the difference from
     * it.
     */
    public float lastTouchX;

    /**
     * Indexed by the same position as tabContainer's children in computeScroll and
     * updateTabTextColors.
     */
    public final List<TabItem> tabs = new ArrayList<>();
    /**
     * Key of the settled tab; changed only in computeScroll when an animation ends.
     */
    public String selectedKey;
    /**
     * Tab currently nearest the anchor, updated live by updateTabColors while scrolling; a drag
     * release snaps to it.
     */
    public int selectedIndex;
    /**
     * X in this view's coordinates where the chosen tab's center should rest; it stays 0 until
     * setAnchorPointX is called.
     */
    public int anchorPointX;
    public int unselectedColor;
    public int selectedColor;

    /**
     * Gives a 10 ms pulse from the system vibrator; updateTabColors calls it on each change of
     * selectedIndex.
     */
    @SuppressLint("MissingPermission")
    public static void vibrate() {
        Vibrator vibrator = (Vibrator) AppContext.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(10);
    }

    /**
     * Shifts the anchor by scrollX into content coordinates and finds the pair of tab centers
     * around it. start is the left tab, and ratio is how far the point lies toward the next
     * center. Example: centers 100 and 200, anchor 30 and scrollX 100 give point 130, so start is
     * 0 and ratio is 0.3. The left tab is weighted 0.3 and the right 0.7, and selectedIndex stays
     * 0. At 160, ratio is 0.6 and selectedIndex becomes 1; exactly 0.5 keeps the left tab.
     */
    public final void updateTabColors() {

        // With zero or one tab there is nothing to blend: the index is forced to 0 and the colours
        // are left as they are.
        if (tabContainer.getChildCount() <= 1) {
            selectedIndex = 0;
            return;
        }
        View first = tabContainer.getChildAt(0);
        View last = tabContainer.getChildAt(tabContainer.getChildCount() - 1);

        int start = 0;
        float ratio = 0f;

        // Before the first center, the first tab is chosen with ratio 0. Past the last center, the
        // last tab is chosen, and no right neighbour exists to blend.
        if (anchorPointX + getScrollX() <= first.getLeft() + first.getWidth() / 2) {
            start = 0;
        } else if (anchorPointX + getScrollX() >= last.getLeft() + last.getWidth() / 2) {
            start = tabContainer.getChildCount() - 1;
        } else {
            // A point exactly on a center matches the pair that starts at that tab, giving ratio 0
            // for it.
            for (int i = 0; i < tabContainer.getChildCount() - 1; i++) {
                View current = tabContainer.getChildAt(i);
                View next = tabContainer.getChildAt(i + 1);
                int leftX = current.getLeft() + current.getWidth() / 2;
                int rightX = next.getLeft() + next.getWidth() / 2;
                if (anchorPointX + getScrollX() >= leftX && anchorPointX + getScrollX() < rightX) {
                    start = i;
                    ratio = (float) (anchorPointX + getScrollX() - leftX) / (rightX - leftX);
                }
            }
        }

        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            View child = tabContainer.getChildAt(i);
            if (child instanceof TextView) {
                TextView view = (TextView) child;

                // Only the two tabs around the point get blended colours, with weights ratio and 1
                // - ratio that sum to 1; every other TextView gets unselectedColor.
                if (i == start) {
                    view.setTextColor(ColorUtils.evaluateColor(ratio, selectedColor, unselectedColor));
                } else if (i == start + 1) {
                    view.setTextColor(ColorUtils.evaluateColor(1 - ratio, selectedColor, unselectedColor));
                } else {
                    view.setTextColor(unselectedColor);
                }

            }
        }

        int newSelectedIndex = start + (ratio > .5f ? 1 : 0);

        // Vibrates only when the nearest tab actually changes, not on every scroll step.
        if (newSelectedIndex != selectedIndex) {
            selectedIndex = newSelectedIndex;
            vibrate();
        }
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int oldX = getScrollX();
            int oldY = getScrollY();
            int x = scroller.getCurrX();
            int y = scroller.getCurrY();

            if (oldX != x || oldY != y) {
                scrollTo(x, y);
            }

            if (scroller.isFinished()) {
                // Needs selectedIndex to be inside tabs; setTabs limits it to the new list size.
                String newSelectedKey = tabs.get(selectedIndex).key;
                if (TextUtils.equals(selectedKey, newSelectedKey)) return;
                selectedKey = newSelectedKey;
                if (tabSelectListener != null) {
                    tabSelectListener.onTabSelected(newSelectedKey);
                }
                updateTabTextColors();
            }
            postInvalidateOnAnimation();
        }
    }

    /**
     * Makes a newly pressed finger the active pointer and starts measuring deltas from its x.
     */
    public final void saveDownPointer(MotionEvent event) {
        int index = event.getActionIndex();
        activePointerId = event.getPointerId(index);
        lastTouchX = event.getX(event.findPointerIndex(activePointerId));
    }

    /**
     * When the active finger lifts, tracking passes to another pointer (index 1 if the lifted one
     * was 0, otherwise 0). Its x is re-read so the next move does not jump by the gap between the
     * fingers.
     */
    public final void handlePointerUp(MotionEvent event) {
        int pointerIndex = event.getActionIndex();
        int pointerId = event.getPointerId(pointerIndex);

        if (pointerId == activePointerId) {
            int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            lastTouchX = (int) event.getX(newPointerIndex);
            activePointerId = event.getPointerId(newPointerIndex);
            lastTouchX = event.getX(event.findPointerIndex(activePointerId));
        }
    }

    /**
     * Asks the parent chain not to take the gesture away once this view has claimed a drag.
     */
    public final void requestDisallowIntercept(boolean disallowIntercept) {
        final ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    /**
     * Marks no pointer as active and ends the drag so the next down starts fresh.
     */
    public final void resetTouch() {
        activePointerId = -1;
        dragging = false;
    }

    /**
     * Animates scrollX to the value that puts the tab's center on the anchor. Example: a tab
     * center of 300 and an anchor of 200 give a target scrollX of 100; from scrollX 40 the
     * scroller moves by 60. position must be an existing child index, and that child must already
     * be laid out, since getLeft and getWidth are read immediately.
     */
    public void scrollToTab(int position) {
        View target = tabContainer.getChildAt(position);
        int distanceToAnchor = target.getLeft() + target.getWidth() / 2 - anchorPointX;

        scroller.startScroll(getScrollX(), 0, -getScrollX() + distanceToAnchor, 0);
        postInvalidateOnAnimation();
        String tag = "position = " + position + ",distanceToAnchor = " + distanceToAnchor + ",getScrollX = " + getScrollX();
    }

    /**
     * An empty or missing list is ignored and the previous tabs stay. If no key matches,
     * selectedIndex keeps its old value, limited to the last tab of the new list.
     */
    public void setTabs(List<TabItem> tabs, String selectedKey) {
        if (ObjectUtils.isEmpty3(tabs)) return;
        this.tabs.clear();
        this.tabs.addAll(tabs);

        // Old views are dropped and one LabelTextView is built per item, so the list and the
        // children stay aligned.
        tabContainer.removeAllViews();
        if (this.selectedIndex >= tabs.size()) {
            this.selectedIndex = tabs.size() - 1;
        }

        for (int i = 0; i < tabs.size(); i++) {
            TabItem tab = tabs.get(i);

            LabelTextView textView = new LabelTextView(getContext());
            textView.setText(tab.title);
            // The index is looked up at click time, so it is the view's current position in the
            // container.
            textView.setOnClickListener(v -> scrollToTab(tabContainer.indexOfChild(v)));
            // If several items share the key, the last one wins.
            if (TextUtils.equals(selectedKey, tab.key)) {
                this.selectedIndex = i;
            }
            tabContainer.addView(textView);
        }

        // Deferred until layout so the selected tab has a position and width. The click goes
        // through scrollToTab, and selectedKey and the listener change only when that animation
        // finishes in computeScroll.
        LayoutUtil.runWhenMeasured(tabContainer, () -> tabContainer.getChildAt(this.selectedIndex).callOnClick());
        // Colours here follow the stored selectedKey field, not the selectedKey argument.
        updateTabTextColors();
    }

    /**
     * Sets solid colours by key: the tab matching selectedKey gets selectedColor and all others
     * get unselectedColor. Each child is cast to LabelTextView and tabs is read at the child's
     * position, so both must have the same order and length.
     */
    public final void updateTabTextColors() {
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            TabItem tabItem = this.tabs.get(i);
            ((LabelTextView) tabContainer.getChildAt(i)).setTextColor(TextUtils.equals(selectedKey, tabItem.key) ? selectedColor : unselectedColor);
        }
    }

    /**
     * Holds the tab views in one row; this frame is what scrolls, so child getLeft values are
     * content coordinates compared against anchorPointX + scrollX.
     */
    public final LinearLayout tabContainer;

    public RecordBottomTabLayout(Context context) {
        this(context, null);
    }

    public RecordBottomTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The container fills this frame and centers its children; the colours come from resources and
     * the slop from the device's ViewConfiguration.
     */
    public RecordBottomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        scroller = new OverScroller(getContext());
        touchSlop = configuration.getScaledTouchSlop();

        unselectedColor = ResourceUtils.getColor(R.color.color_66ffffff);
        selectedColor = ResourceUtils.getColor(R.color.color_ffffff);

        tabContainer = new LinearLayout(context);

        tabContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setGravity(Gravity.CENTER);
        tabContainer.setBaselineAligned(false);
        addView(tabContainer);
    }

    /**
     * Decides whether to take the gesture away from the tab views. It keeps watching without
     * intercepting until the active pointer has moved horizontally past touchSlop, so plain taps
     * still click a tab. A down while a snap is still running intercepts at once.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return super.onInterceptTouchEvent(event);
        }

        if (dragging) {
            // OK, so we have already decided.
            return true;
        }

        final int action = event.getAction();

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                activePointerId = event.getPointerId(0);
                // Keep dragging if the scroller hasn't finished animating yet
                dragging = !scroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                if (activePointerId == -1) {
                    break;
                }
                final int pointerIndex = event.findPointerIndex(activePointerId);
                if (pointerIndex == -1) {
                    break;
                }
                float newTouchX = event.getX(pointerIndex);
                // Only the distance counts here, not the direction.
                float dx = Math.abs(newTouchX - lastTouchX);

                // See if the drag has been big enough to start scrolling
                if (dx > touchSlop) {
                    dragging = true;
                    // Moving lastTouchX to the current x here makes onTouchEvent scroll from this
                    // point rather than from the down position.
                    lastTouchX = newTouchX;
                    requestDisallowIntercept(true);
                }

                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                resetTouch();
                break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                saveDownPointer(event);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                handlePointerUp(event);
                break;
            }
        }

        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                // Catch the scroller and start dragging if it is still animating
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                    requestDisallowIntercept(true);
                    dragging = true;
                }
                lastTouchX = event.getX();
                activePointerId = event.getPointerId(0);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final int pointerIndex = event.findPointerIndex(activePointerId);
                if (pointerIndex == -1) {
                    break;
                }
                float newTouchX = event.getX(pointerIndex);
                // A positive dx means the finger moved left, which increases scrollX.
                float dx = lastTouchX - newTouchX;

                // See if the drag has been big enough to start scrolling
                if (!dragging && Math.abs(dx) > touchSlop) {
                    requestDisallowIntercept(true);
                    dragging = true;
                    // The slop is subtracted on the first crossing so the content does not jump.
                    // Example: lastTouchX 100, new x 80 and slop 8 give dx 20, so the first scroll
                    // is 12.
                    if (dx > 0) {
                        dx -= touchSlop;
                    } else {
                        dx += touchSlop;
                    }
                }
                if (dragging) {
                    lastTouchX = newTouchX;
                    // scrollBy goes through scrollTo, so colours and selectedIndex update on every
                    // move.
                    scrollBy((int) dx, 0);
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                saveDownPointer(event);
                handlePointerUp(event);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                handlePointerUp(event);
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // Only a drag snaps here; after a tap, the tab's own click listener starts the
                // scroll.
                if (dragging) {
                    resetTouch();
                    scrollToTab(this.selectedIndex);
                }
                break;
            }
        }

        return true;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
        updateTabColors();
    }

    /**
     * Only stores the value; the colours and scroll position are not recomputed until the next
     * scroll.
     */
    public void setAnchorPointX(int anchorPointX) {
        this.anchorPointX = anchorPointX;
    }

    public void setOnTabSelectListener(OnTabSelectListener tabSelectListener) {
        this.tabSelectListener = tabSelectListener;
    }
}
