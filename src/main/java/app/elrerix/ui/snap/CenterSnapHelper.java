package app.elrerix.ui.snap;

import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.LayoutManager;

import d.u.a.u_2;
import d.u.a.z;

public class CenterSnapHelper extends z {
    public u_2 mVerticalHelper;
    public u_2 mHorizontalHelper;

    @Override
    public int[] c(@androidx.annotation.NonNull LayoutManager layoutManager, @androidx.annotation.NonNull View targetView) {
        int[] out = new int[2];
        if (layoutManager.l()) {
            // Each axis gets an offset only when its check on layoutManager holds; the other stays
            // 0.
            out[0] = distanceToCenter(layoutManager, targetView,
                    getHorizontalHelper(layoutManager));
        } else {
            out[0] = 0;
        }

        if (layoutManager.m()) {
            out[1] = distanceToCenter(layoutManager, targetView,
                    getVerticalHelper(layoutManager));
        } else {
            out[1] = 0;
        }

        return out;
    }

    @Override
    public View h(LayoutManager layoutManager) {
        // When m() holds the vertical helper is used, even if l() holds too.
        if (layoutManager.m()) {
            return findCenterView(layoutManager, getVerticalHelper(layoutManager));
        } else if (layoutManager.l()) {
            return findCenterView(layoutManager, getHorizontalHelper(layoutManager));
        }
        return null;
    }

    @Override
    public int i(LayoutManager layoutManager, int velocityX, int velocityY) {
        // Only a layout manager of type RecyclerView.y.b_2 can give the end vector used below.
        if (!(layoutManager instanceof RecyclerView.y.b_2)) {
            return RecyclerView.NO_POSITION;
        }

        final int itemCount = layoutManager.Z();
        if (itemCount == 0) {
            return RecyclerView.NO_POSITION;
        }

        final View currentView = h(layoutManager);
        if (currentView == null) {
            return RecyclerView.NO_POSITION;
        }

        final int currentPosition = layoutManager.i0(currentView);
        if (currentPosition == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }

        RecyclerView.y.b_2 vectorProvider =
                (RecyclerView.y.b_2) layoutManager;
        // The vector toward the last item gives the direction of the jump.
        PointF vectorForEnd = vectorProvider.a(itemCount - 1);
        if (vectorForEnd == null) {
            // cannot get a vector for the given position.
            return RecyclerView.NO_POSITION;
        }

        int vDeltaJump = 0, hDeltaJump = 0;
        if (layoutManager.l()) {
            hDeltaJump = estimateNextPositionDiffForFling(layoutManager,
                    getHorizontalHelper(layoutManager), velocityX, 0);
            // A negative end vector flips the sign, so a positive delta always moves toward higher
            // positions.
            if (vectorForEnd.x < 0) {
                hDeltaJump = -hDeltaJump;
            }
        }
        if (layoutManager.m()) {
            vDeltaJump = estimateNextPositionDiffForFling(layoutManager,
                    getVerticalHelper(layoutManager), 0, velocityY);
            if (vectorForEnd.y < 0) {
                vDeltaJump = -vDeltaJump;
            }
        }
        // Same axis rule as h(): the vertical delta wins when m() holds.
        int deltaJump = layoutManager.m() ? vDeltaJump : hDeltaJump;
        // A delta of 0 returns NO_POSITION rather than the current position.
        if (deltaJump == 0) {
            return RecyclerView.NO_POSITION;
        }

        int targetPos = currentPosition + deltaJump;
        // Clamped to 0..itemCount-1: position 8 with delta 5 and 10 items gives 9.
        if (targetPos < 0) {
            targetPos = 0;
        }
        if (targetPos >= itemCount) {
            targetPos = itemCount - 1;
        }
        return targetPos;
    }

    /**
     * Average span per adapter position among attached children. Children at positions 3 and 6
     * spanning 0..400 give 400 / 4 = 100.
     */
    public final float getDistancePerChild(LayoutManager layoutManager, u_2 helper) {

        int childCount = layoutManager.K();
        // 1f is returned when there are no children, none has a position, or the span is 0, so
        // callers never divide by zero.
        if (childCount == 0) {
            return 1f;
        }
        View minPosView = null;
        View maxPosView = null;
        int minPos = Integer.MAX_VALUE;
        int maxPos = Integer.MIN_VALUE;
        for (int i = 0; i < childCount; i++) {
            View child = layoutManager.J(i);
            final int pos = layoutManager.i0(child);
            if (pos == RecyclerView.NO_POSITION) {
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
        int start = Math.min(minPosView.getLeft(), maxPosView.getLeft());
        int end = Math.max(minPosView.getRight(), maxPosView.getRight());
        int distance = end - start;
        if (distance == 0) {
            return 1f;
        }
        return 1f * distance / ((maxPos - minPos) + 1);
    }

    public final int distanceToCenter(@androidx.annotation.NonNull LayoutManager layoutManager, @androidx.annotation.NonNull View targetView, u_2 helper) {
        final int childCenter = targetView.getLeft() + (targetView.getMeasuredWidth() / 2);
        final int containerCenter;
        if (layoutManager.N()) {
            containerCenter = helper.n() + helper.o() / 2;
        } else {
            containerCenter = helper.h() / 2;
        }
        return childCenter - containerCenter;
    }


    /**
     * Uses the component of d(...) with the larger magnitude: 250 with 100 per child rounds to 3
     * positions.
     */
    public final int estimateNextPositionDiffForFling(LayoutManager layoutManager, u_2 helper, int velocityX, int velocityY) {

        int[] distances = d(velocityX, velocityY);
        float distancePerChild = getDistancePerChild(layoutManager, helper);
        if (distancePerChild <= 0) {
            return 0;
        }
        int distance = Math.abs(distances[0]) > Math.abs(distances[1]) ? distances[0] : distances[1];
        return (int) Math.round(distance / distancePerChild);

    }

    /**
     * Returns the attached child whose horizontal center is nearest the container center; on a tie
     * the earlier child wins.
     */
    public final View findCenterView(LayoutManager layoutManager, u_2 helper) {

        int childCount = layoutManager.K();
        if (childCount == 0) {
            return null;
        }
        View closestChild = null;
        final int center;
        if (layoutManager.N()) {
            center = helper.n() + helper.o() / 2;
        } else {
            center = helper.h() / 2;
        }
        int absClosest = Integer.MAX_VALUE;

        for (int i = 0; i < childCount; i++) {
            final View child = layoutManager.J(i);
            int childCenter = child.getLeft()
                    + (child.getMeasuredWidth() / 2);
            int absDistance = Math.abs(childCenter - center);
            if (absDistance < absClosest) {
                absClosest = absDistance;
                closestChild = child;
            }
        }
        return closestChild;
    }

    @androidx.annotation.NonNull
    public final u_2 getVerticalHelper(@androidx.annotation.NonNull LayoutManager layoutManager) {
        // The cached helper is rebuilt whenever its k() is not the layout manager passed in.
        if (mVerticalHelper == null || mVerticalHelper.k() != layoutManager) {
            mVerticalHelper = u_2.c(layoutManager);
        }
        return mVerticalHelper;
    }

    @androidx.annotation.NonNull
    public final u_2 getHorizontalHelper(@androidx.annotation.NonNull LayoutManager layoutManager) {
        if (mHorizontalHelper == null || mHorizontalHelper.k() != layoutManager) {
            mHorizontalHelper = u_2.a(layoutManager);
        }
        return mHorizontalHelper;
    }

}
