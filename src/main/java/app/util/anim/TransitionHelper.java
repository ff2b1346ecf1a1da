package app.util.anim;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.animation.delay.AnimationListener;

/**
 * Helper class for creating shared elements transition animation
 */
public final class TransitionHelper {

    /**
     * Transform image from full screen to its end bounds
     *
     * @param activity activity
     * @param id       content id
     * @param callback listener
     */
    public static void zoomOut(Activity activity, int id, final AnimationListener callback) {
        // The id must be registered with non-null endBounds, which hasEndBounds checks.
        TransitionInfo transition = TransitionRegistry.get(id);

        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        View view = rootView.getChildAt(0);
        // If the view is not laid out yet, the animation is skipped and the callback gets its end
        // event at once, with both arguments null, so callers still continue.
        boolean hasLaidOut = view.getWidth() > 0 && view.getHeight() > 0;

        if (hasLaidOut) {
            // Runs for 200 ms from full screen to the registered end bounds.
            ZoomOutAnimator animator = new ZoomOutAnimator(activity, transition.endBounds.x, transition.endBounds.y, transition.endBounds.width, transition.endBounds.height, 200L);
            if (callback != null) {
                animator.setListener(callback);
            }
            animator.start();
        } else if (callback != null) {
            callback.onAnimationEnd(null, null);
        }
    }

    /**
     * Transform image from its start bounds to full screen
     *
     * @param activity activity
     * @param id       content id
     * @param callback listener
     * @return whether the animation was scheduled
     */
    public static boolean zoomIn(Activity activity, int id, final AnimationListener callback) {
        TransitionInfo transition = TransitionRegistry.get(id);

        if (transition == null || transition.startBounds == null) {
            // False means nothing will animate and the callback will not be called.
            return false;
        }

        final ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        final View view = rootView.getChildAt(0);
        ViewTreeObserver vto = view.getViewTreeObserver();
        // ZoomInAnimator reads the view's size in its constructor, so it is built only after a
        // layout pass gives a nonzero size.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                boolean hasLaidOut = view.getWidth() > 0 && view.getHeight() > 0;
                if (hasLaidOut) {
                    // Removed on the first sized pass so the zoom starts exactly once.
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    ZoomInAnimator animator = new ZoomInAnimator(activity, transition.startBounds.x, transition.startBounds.y, transition.startBounds.width, transition.startBounds.height, 200L);
                    if (callback != null) {
                        animator.setListener(callback);
                    }
                    // The whole window content is hidden before the zoom; ZoomInEndListener sets
                    // alpha 1 only on the animated child view.
                    rootView.setAlpha(0);
                    animator.start();
                }
            }
        });

        // True means the layout listener is attached; the animation starts on a later layout pass.
        return true;
    }

    public static int getOffsetPosition(int id, int position) {
        TransitionInfo item = TransitionRegistry.get(id);
        if (item == null) {
            return position;
        }
        // Registered position plus the given one: an item position of 3 and a position of 2 give
        // 5.
        return position + item.position;
    }

    public static boolean hasCallback(int contentId) {
        TransitionInfo item = TransitionRegistry.get(contentId);
        // True from register until fireCallback consumes the callback.
        return item != null && item.callback != null;
    }

    public static boolean hasEndBounds(int id) {
        TransitionInfo item = TransitionRegistry.get(id);
        return item != null && item.endBounds != null;
    }

    /**
     * Scroll to specified position for transition.
     *
     * @param id         content id
     * @param rv         recyclerView
     * @param position   viewholder position
     * @param offset top  scrolled distance
     */
    public static void scrollToPosition(int id, RecyclerView rv, int position, int offset, Runnable endAction) {
        // Always updates the end bounds after scrolling.
        scrollToPositionAndRun(id, rv, position, offset, endAction, true);
    }

    /**
     * Scroll to specified position for transition.
     *
     * @param id         content id
     * @param recyclerView         recyclerView
     * @param position   viewholder position
     * @param scrollPosition scroll offset
     * @param updateBounds   update image bounds or not.
     * @param endAction      action to run afterwards
     */
    public static void scrollToPositionAndRun(int id, RecyclerView recyclerView, int position, final int scrollPosition, final Runnable endAction, final boolean updateBounds) {
        // endAction is required because every path ends by running it.
        if (endAction == null) {
            throw new RuntimeException("runnable must not be null");
        }

        // The id must be registered.
        TransitionInfo item = TransitionRegistry.get(id);
        // Scrolls only when the position has moved since registration; otherwise endAction runs
        // synchronously.
        if (item.initialPosition != item.position) {
            // Only staggered-grid and linear layout managers are scrolled; with any other manager
            // the post still runs.
            if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(getOffsetPosition(id, position), scrollPosition);
            } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(getOffsetPosition(id, position), scrollPosition);
            }
            // Posted so the item lookup runs on a later main-thread turn, after the scroll
            // request.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // Calculate the bounds of the view at the offset position after the scroll.
                    View itemView = recyclerView.getLayoutManager().findViewByPosition(getOffsetPosition(id, position));
                    // If the item view is null, endBounds becomes null and hasEndBounds then
                    // reports false.
                    if (updateBounds) {
                        item.endBounds = ViewBounds.fromView(itemView);
                    }
                    // Runs whether or not the bounds were updated.
                    endAction.run();
                }
            });
        } else {
            endAction.run();
        }
    }
}
