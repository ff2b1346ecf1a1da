/*
 * Snaps a RecyclerView so the item nearest the middle ends up centered, and picks a fling target
 * by turning fling distance into a count of items. findSnapView finds the child whose center is
 * closest to the container center, and calculateDistanceToFinalSnap gives the signed offset that
 * moves it there. findTargetSnapPosition adds an estimated item delta to that child's position and
 * clamps the result to the list. Two OrientationHelpers are cached per layout manager. The
 * view-bound helpers tell the axes apart by comparing a helper with the cached vertical helper, so
 * helpers must come freshly from getVerticalHelper or getHorizontalHelper.
 */
package app.elrerix.ui.snap;

import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.LayoutManager;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.SnapHelper;

public class CenterSnapHelper extends SnapHelper {
    public OrientationHelper mVerticalHelper;
    public OrientationHelper mHorizontalHelper;

    @Override
    public int[] calculateDistanceToFinalSnap(@androidx.annotation.NonNull LayoutManager layoutManager, @androidx.annotation.NonNull View targetView) {
        int[] out = new int[2];
        // An axis is measured only when the layout scrolls along it; the other axis stays 0, so a
        // one-way list snaps on one axis only.
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToCenter(layoutManager, targetView,
                    getHorizontalHelper(layoutManager));
        } else {
            out[0] = 0;
        }

        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToCenter(layoutManager, targetView,
                    getVerticalHelper(layoutManager));
        } else {
            out[1] = 0;
        }

        return out;
    }

    @Override
    public View findSnapView(LayoutManager layoutManager) {
        // When the layout scrolls vertically the vertical helper is used, even if it scrolls horizontally too.
        if (layoutManager.canScrollVertically()) {
            return findCenterView(layoutManager, getVerticalHelper(layoutManager));
        } else if (layoutManager.canScrollHorizontally()) {
            return findCenterView(layoutManager, getHorizontalHelper(layoutManager));
        }
        return null;
    }

    @Override
    public int findTargetSnapPosition(LayoutManager layoutManager, int velocityX, int velocityY) {
        // Only a layout manager that is a ScrollVectorProvider can give the end vector used below.
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return RecyclerView.NO_POSITION;
        }

        final int itemCount = layoutManager.getItemCount();
        // An empty adapter has no position to snap to.
        if (itemCount == 0) {
            return RecyclerView.NO_POSITION;
        }

        final View currentView = findSnapView(layoutManager);
        if (currentView == null) {
            return RecyclerView.NO_POSITION;
        }

        final int currentPosition = layoutManager.getPosition(currentView);
        // A snap view not bound to an adapter position gives no base to add the delta to.
        if (currentPosition == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }

        RecyclerView.SmoothScroller.ScrollVectorProvider vectorProvider =
                (RecyclerView.SmoothScroller.ScrollVectorProvider) layoutManager;
        // The vector toward the last item gives the direction of the jump.
        PointF vectorForEnd = vectorProvider.computeScrollVectorForPosition(itemCount - 1);
        if (vectorForEnd == null) {
            // cannot get a vector for the given position.
            return RecyclerView.NO_POSITION;
        }

        int vDeltaJump = 0, hDeltaJump = 0;
        if (layoutManager.canScrollHorizontally()) {
            hDeltaJump = estimateNextPositionDiffForFling(layoutManager,
                    getHorizontalHelper(layoutManager), velocityX, 0);
            // A negative vector component means the last item lies toward smaller coordinates, as
            // in a reversed layout, so the delta is flipped to count in adapter order.
            if (vectorForEnd.x < 0) {
                hDeltaJump = -hDeltaJump;
            }
        }
        if (layoutManager.canScrollVertically()) {
            vDeltaJump = estimateNextPositionDiffForFling(layoutManager,
                    getVerticalHelper(layoutManager), 0, velocityY);
            if (vectorForEnd.y < 0) {
                vDeltaJump = -vDeltaJump;
            }
        }
        // Same axis rule as findSnapView: the vertical delta wins when the layout scrolls vertically.
        int deltaJump = layoutManager.canScrollVertically() ? vDeltaJump : hDeltaJump;
        if (deltaJump == 0) {
            // A fling too slow to cover one item picks no target.
            return RecyclerView.NO_POSITION;
        }

        // Example: at position 5 a delta of -3 gives 2; at 1 the same delta gives -2, clamped to
        // 0; with 10 items, 8 plus 4 gives 12, clamped to 9.
        int targetPos = currentPosition + deltaJump;
        if (targetPos < 0) {
            targetPos = 0;
        }
        if (targetPos >= itemCount) {
            targetPos = itemCount - 1;
        }
        return targetPos;
    }

    /**
     * Gives the average pixel extent per adapter position among attached children, dividing the
     * span from the lowest-positioned to the highest-positioned child by the number of positions
     * between them. Children at positions 3 and 6 spanning pixels 0 to 400 give 400 / 4 = 100. It
     * returns 1 when there are no children, no child has a position, or the span is zero, which
     * keeps the caller's division finite.
     */
    public final float getDistancePerChild(LayoutManager layoutManager, OrientationHelper helper) {

        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return 1f;
        }
        View minPosView = null;
        View maxPosView = null;
        int minPos = Integer.MAX_VALUE;
        int maxPos = Integer.MIN_VALUE;
        for (int i = 0; i < childCount; i++) {
            View child = layoutManager.getChildAt(i);
            final int pos = layoutManager.getPosition(child);
            if (pos == RecyclerView.NO_POSITION) {
                // Children without an adapter position are skipped so they cannot skew the range.
                continue;
            }
            if (pos < minPos) {
                minPos = pos;
                minPosView = child;
            }
            if (pos > maxPos) {
                maxPos = pos;
                maxPosView = child;
            }
        }
        if (minPosView == null || maxPosView == null) {
            return 1f;
        }
        // Min and max are taken because in a reversed layout the higher position can sit earlier
        // on screen.
        int start = Math.min(getViewStart(minPosView, helper), getViewStart(maxPosView, helper));
        int end = Math.max(getViewEnd(minPosView, helper), getViewEnd(maxPosView, helper));
        int distance = end - start;
        if (distance == 0) {
            return 1f;
        }
        return 1f * distance / ((maxPos - minPos) + 1);
    }

    /**
     * A positive result means the child's center lies past the container center by that many
     * pixels. For a child with left 300 and width 200, the child center is 400; with no padding
     * and a total space of 600 the container center is 300, so the result is 100.
     */
    public final int distanceToCenter(@androidx.annotation.NonNull LayoutManager layoutManager, @androidx.annotation.NonNull View targetView, OrientationHelper helper) {
        final int childCenter = getViewStart(targetView, helper) + (getViewSize(targetView, helper) / 2);
        final int containerCenter;
        // With clipToPadding the center is that of the padded area; otherwise it is half the
        // helper's end coordinate.
        if (layoutManager.getClipToPadding()) {
            containerCenter = helper.getStartAfterPadding() + helper.getTotalSpace() / 2;
        } else {
            containerCenter = helper.getEnd() / 2;
        }
        return childCenter - containerCenter;
    }


    /**
     * Uses the component of calculateScrollDistance(...) with the larger magnitude: 250 with 100 per child rounds to 3
     * positions.
     */
    public final int estimateNextPositionDiffForFling(LayoutManager layoutManager, OrientationHelper helper, int velocityX, int velocityY) {

        // calculateScrollDistance is SnapHelper's estimate of how far a fling at these velocities
        // travels; the caller passes 0 for the other axis to measure one axis alone.
        int[] distances = calculateScrollDistance(velocityX, velocityY);
        float distancePerChild = getDistancePerChild(layoutManager, helper);
        if (distancePerChild <= 0) {
            return 0;
        }
        int distance = Math.abs(distances[0]) > Math.abs(distances[1]) ? distances[0] : distances[1];
        return (int) Math.round(distance / distancePerChild);

    }

    /**
     * Returns the attached child whose center along the helper's axis is nearest the container center; on a tie
     * the earlier child wins.
     */
    public final View findCenterView(LayoutManager layoutManager, OrientationHelper helper) {

        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        }
        View closestChild = null;
        // The center is computed as in distanceToCenter, so the chosen view is the one that
        // distanceToCenter will move by the smallest amount.
        final int center;
        if (layoutManager.getClipToPadding()) {
            center = helper.getStartAfterPadding() + helper.getTotalSpace() / 2;
        } else {
            center = helper.getEnd() / 2;
        }
        int absClosest = Integer.MAX_VALUE;

        for (int i = 0; i < childCount; i++) {
            final View child = layoutManager.getChildAt(i);
            int childCenter = getViewStart(child, helper)
                    + (getViewSize(child, helper) / 2);
            int absDistance = Math.abs(childCenter - center);
            if (absDistance < absClosest) {
                absClosest = absDistance;
                closestChild = child;
            }
        }
        return closestChild;
    }

    /**
     * View bounds along the helper's axis, without item decorations: the list's edge padding is a
     * decoration, and the layout manager picks the selected item by its view center.
     */
    private int getViewStart(View view, OrientationHelper helper) {
        // The check is by identity with the current vertical helper; any other helper, including
        // one replaced by getVerticalHelper, reads horizontal bounds.
        return helper == mVerticalHelper ? view.getTop() : view.getLeft();
    }

    private int getViewEnd(View view, OrientationHelper helper) {
        return helper == mVerticalHelper ? view.getBottom() : view.getRight();
    }

    private int getViewSize(View view, OrientationHelper helper) {
        // The measured size is used here while getViewEnd uses laid-out bounds, so the two can
        // differ if a view was laid out at a size other than its measured one.
        return helper == mVerticalHelper ? view.getMeasuredHeight() : view.getMeasuredWidth();
    }

    @androidx.annotation.NonNull
    public final OrientationHelper getVerticalHelper(@androidx.annotation.NonNull LayoutManager layoutManager) {
        // The cached helper is rebuilt whenever its layout manager is not the layout manager passed in.
        if (mVerticalHelper == null || mVerticalHelper.getLayoutManager() != layoutManager) {
            mVerticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return mVerticalHelper;
    }

    @androidx.annotation.NonNull
    public final OrientationHelper getHorizontalHelper(@androidx.annotation.NonNull LayoutManager layoutManager) {
        if (mHorizontalHelper == null || mHorizontalHelper.getLayoutManager() != layoutManager) {
            mHorizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return mHorizontalHelper;
    }

}
