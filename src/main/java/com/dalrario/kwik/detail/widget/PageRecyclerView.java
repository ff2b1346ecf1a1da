/*
 * Shows one item per page and reports page changes. A PagerSnapHelper is attached on the first
 * layout that has a layout manager; its overrides record the snapped position in currentPage and
 * call every registered listener. Touch handling drops events with more than one pointer and
 * intercepts only after the tracked pointer passes the slop. scrollToPageWithOffset scrolls
 * vertically until a page sits marginTop below the list's top on screen.
 */
package com.dalrario.kwik.detail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.SnapHelper;

import app.list.adapter.HeaderFooterAdapter;

import com.dalrario.widget.recyclerview.CustomRecyclerView;
import com.dalrario.kwik.crashreporter.CrashReporter;

import java.util.ArrayList;
import java.util.List;

public class PageRecyclerView extends CustomRecyclerView {

    /**
     * Screen y of this view, cached on the first scrollToPageWithOffset call; MIN_VALUE means it
     * has not been read yet, and later moves of the view are not picked up.
     */
    public int recyclerTop = Integer.MIN_VALUE;

    /**
     * Set by setScrollingTouchSlop; the constructor selects the paging slop.
     */
    public int touchSlop;

    public int activePointerId = MotionEvent.INVALID_POINTER_ID;

    public int lastTouchX;

    public int lastTouchY;

    public List<OnPageChangeListener> pageChangeListeners = new ArrayList<>();

    /**
     * Stays -1 until the first snap or setCurrentItem.
     */
    public int currentPage = -1;

    /**
     * Cleared once the snap helper is attached, so attachment happens only once.
     */
    public boolean pendingInitialPage = true;

    public PageRecyclerView(Context context) {
        this(context, null);
    }

    public PageRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScrollingTouchSlop(RecyclerView.TOUCH_SLOP_PAGING);
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        if (listener == null) {
            return;
        }
        // A listener already present, compared by equals, is not added twice.
        if (!pageChangeListeners.contains(listener)) {
            pageChangeListeners.add(listener);
        }
    }

    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        if (listener == null) {
            return;
        }
        pageChangeListeners.remove(listener);
    }

    public SnapHelper pagerSnapHelper = new PagerSnapHelper() {
        @Override
        public int findTargetSnapPosition(LayoutManager layoutManager, int velocityX, int velocityY) {
            int position = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
            // NO_POSITION means the helper found no target; it is passed through unchanged.
            if (position != RecyclerView.NO_POSITION) {
                int count = 0;
                // With a HeaderFooterAdapter the wrapped adapter's count is used. Example: with
                // count 10, a target of 10 sends no event, but the position is still returned, so
                // the snap still happens.
                if (getAdapter() instanceof HeaderFooterAdapter) {
                    count = ((HeaderFooterAdapter) getAdapter()).wrappedAdapter.getItemCount();
                } else if (getAdapter() != null) {
                    count = getAdapter().getItemCount();
                }
                if (position < count) {
                    // Listeners are called even when the target equals the current page.
                    int prevPage = currentPage;
                    currentPage = position;
                    dispatchPageChanged(currentPage, prevPage);
                }
            }
            return position;
        }

        @Override
        public View findSnapView(LayoutManager lm) {
            View view = super.findSnapView(lm);
            if (view != null) {
                int prevPage = currentPage;
                // Each non-null snap view reassigns the page and notifies listeners, whether or
                // not the page changed.
                currentPage = getChildAdapterPosition(view);
                dispatchPageChanged(currentPage, prevPage);
            }
            return view;
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // Events with two or more pointers are consumed here and never reach children or
            // scrolling; any exception is reported and the event still counts as handled.
            if (ev.getPointerCount() > 1) {
                return true;
            }
            return super.dispatchTouchEvent(ev);
        } catch (Throwable t) {
            CrashReporter.postCaughtException(t);
        }
        return true;
    }

    public void dispatchPageChanged(int newPage, int prevPage) {
        List<OnPageChangeListener> listeners = pageChangeListeners;
        for (OnPageChangeListener listener : listeners) {
            listener.onPageChanged(this, newPage, prevPage);
        }
    }

    public void clearOnPageChangeListeners() {
        pageChangeListeners.clear();
    }

    /**
     * Scrolls smoothly until the page is shown; listeners hear of it when it snaps.
     */
    public void scrollToPage(int page) {
        smoothScrollToPosition(page);
    }

    public int getCurrentItem(){
        return currentPage;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getActionMasked();
        final int upIndex = ev.getActionIndex();
        switch (action) {
            // Each case stores the tracked pointer and its rounded position. MOVE never updates
            // it, so dx and dy are measured from the last down or pointer change.
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);

                lastTouchX = (int) (ev.getX() + 0.5f);
                lastTouchY = (int) (ev.getY() + 0.5f);
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                activePointerId = ev.getPointerId(upIndex);

                lastTouchX = (int) (ev.getX(upIndex) + 0.5f);
                lastTouchY = (int) (ev.getY(upIndex) + 0.5f);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                final int index = ev.getActionIndex();
                if (ev.getPointerId(index) == activePointerId) {
                    // When the tracked pointer lifts, tracking moves to index 1 if index 0 left,
                    // and otherwise to index 0.
                    final int newIndex = index == 0 ? 1 : 0;
                    activePointerId = ev.getPointerId(newIndex);

                    lastTouchX = (int) (ev.getX(newIndex) + 0.5f);
                    lastTouchY = (int) (ev.getY(newIndex) + 0.5f);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                final int activeIndex = ev.findPointerIndex(activePointerId);
                // If the tracked pointer is missing from this event, the event is not intercepted.
                if (activeIndex < 0) {
                    return false;
                }

                final boolean horizontalScrollable = getLayoutManager().canScrollHorizontally();
                final boolean verticalScrollable = getLayoutManager().canScrollVertically();
                final int x = (int) (ev.getX(activeIndex) + 0.5f);
                final int y = (int) (ev.getY(activeIndex) + 0.5f);

                boolean shouldInterceptTouch = false;
                if (getScrollState() != RecyclerView.SCROLL_STATE_DRAGGING) {

                    final int dx = x - lastTouchX;
                    final int dy = y - lastTouchY;

                    // Example: slop 16, a layout that scrolls only horizontally, dx 20 and dy 30.
                    // dx passes the slop but is smaller than dy, so nothing is intercepted.
                    if (horizontalScrollable && Math.abs(dx) > touchSlop
                            && (Math.abs(dx) >= Math.abs(dy) || verticalScrollable)) {
                        shouldInterceptTouch = true;
                    }

                    if (verticalScrollable && Math.abs(dy) > touchSlop
                            && (Math.abs(dy) >= Math.abs(dx) || horizontalScrollable)) {
                        shouldInterceptTouch = true;
                    }

                    // Even past the slop, the parent class must also agree to intercept.
                    return shouldInterceptTouch && super.onInterceptTouchEvent(ev);
                }
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Needs at least one laid-out child. Example for a visible page: recyclerTop 200, the child's
     * top at 650 on screen and marginTop 50 give scrollBy(0, 400), which leaves the child at 250.
     */
    public final void scrollToPageWithOffset(final int page, final int offset, final int marginTop) {
        if (getLayoutManager().getChildCount() < 1) {
            return;
        }

        if (recyclerTop == Integer.MIN_VALUE) {
            int[] screenLocations = new int[2];
            getLocationOnScreen(screenLocations);
            recyclerTop = screenLocations[1];
        }

        final View topChild = getLayoutManager().getChildAt(0);
        final View bottomChild = getLayoutManager().getChildAt(getLayoutManager().getChildCount() - 1);

        // The layout positions of the first and last children bound the pages that can be reached
        // directly.
        final int topPosition = ((RecyclerView.LayoutParams) topChild.getLayoutParams()).getViewLayoutPosition();
        final int bottomPosition =
                ((RecyclerView.LayoutParams) bottomChild.getLayoutParams()).getViewLayoutPosition();

        if (topPosition == RecyclerView.NO_POSITION || bottomPosition == RecyclerView.NO_POSITION) {
            return;
        }

        if (page >= topPosition && page <= bottomPosition) {
            final int targetPosition = page - topPosition;
            if (getChildCount() > targetPosition) {
                final View targetChildView = getChildAt(targetPosition);
                final int[] screenLocations = new int[2];
                targetChildView.getLocationOnScreen(screenLocations);
                scrollBy(0, screenLocations[1] - recyclerTop - marginTop);
            }
        } else {
            // Steps by offset toward the page and retries until it is visible. Each step adds a
            // stack frame, and stepping stops once no further scroll is possible.
            if (page > bottomPosition) {
                // An offset of 0, or reaching the scroll limit, ends the stepping before the page
                // is reached.
                if (offset == 0 || !canScrollVertically(offset)) {
                    return;
                }
                scrollBy(0, offset);
                scrollToPageWithOffset(page, offset, marginTop);
            } else {
                if (offset == 0 || !canScrollVertically(-offset)) {
                    return;
                }
                scrollBy(0, -offset);
                scrollToPageWithOffset(page, offset, marginTop);
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Until this runs there is no snapping and there are no page callbacks.
        if (pendingInitialPage && getLayoutManager() != null) {
            pagerSnapHelper.attachToRecyclerView(this);
            pendingInitialPage = false;
        }
    }

    /**
     * Jumps without animation and without notifying listeners.
     */
    public void setCurrentItem(final int page) {
        currentPage = page;
        this.getLayoutManager().scrollToPosition(page);
    }

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        super.setScrollingTouchSlop(slopConstant);
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        // Other slop constants leave touchSlop unchanged.
        switch (slopConstant) {
            case TOUCH_SLOP_DEFAULT:
                touchSlop = vc.getScaledTouchSlop();
                break;
            case TOUCH_SLOP_PAGING:
                touchSlop = vc.getScaledPagingTouchSlop();
                break;
        }
    }

    /**
     * prevPage is the page held before the change, or -1 before the first one.
     */
    public interface OnPageChangeListener {
        void onPageChanged(PageRecyclerView recyclerView, int newPage, int prevPage);
    }
}
