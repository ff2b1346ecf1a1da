/*
 * Helpers for adding and removing tip views built by TipsContainer; the public entry points
 * require the main thread. Removal finds the tip by id in the target's TipsFrameLayout parent.
 * detachTip then sets the target's visibility from the containers that remain, and unwraps the
 * frame once only the target is left. Ids come from a TipsType ordinal or from a view's hash code.
 */
package ui.recycler.tips;

import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.app.fragment.recycler.tips.TipsType;

import app.util2.ThreadUtils;

public final class TipsUtils {

    public static void checkMainThread() {
        if (!ThreadUtils.isMainThread()) {
            // Off the main thread, this throws a NullPointerException rather than letting view
            // changes proceed.
            throw new NullPointerException("not no main thread");
        }
    }

    /**
     * Scans direct children only, returns the first match, and returns null when none matches.
     */
    public static View findChildById(ViewGroup group, int id) {
        for (int i = 0, size = group.getChildCount(); i < size; i++) {
            final View child = group.getChildAt(i);
            if (child.getId() == id) {
                return child;
            }
        }
        return null;
    }

    public static void removeTipById(View view, int id) {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (!(parent instanceof TipsFrameLayout)) {
            // 没有动态添加 tips view
            return;
        }
        // child is null when no tip has this id; detachTip is still called in that case.
        View child = findChildById(parent, id);
        detachTip(view, child);
    }

    public static void removeTip(View target, View tipsView) {
        checkMainThread();
        removeTipById(target, tipsView.getId());
    }

    public static void removeTips(View target, TipsType... types) {
        checkMainThread();
        if (target == null || types == null || types.length == 0) {
            return;
        }
        for (TipsType type : types) {
            // Each type is matched by its ordinal, the same id that createTips assigns.
            removeTipById(target, type.ordinal());
        }
    }

    public static void detachTip(View target, View child) {
        ViewGroup parent = (ViewGroup) target.getParent();
        if (!(parent instanceof TipsFrameLayout)) {
            // 没有动态添加 tips view
            return;
        }
        parent.removeView(child);
        // hideTarget ends true if any remaining container hides the target, because the loop stops
        // at the first true. Otherwise it is false. Example: tips with hideTarget false, then
        // true, leave the target INVISIBLE.
        boolean hideTarget = false;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View item = parent.getChildAt(i);
            TipsContainer tipsContainer = item.getTag() instanceof TipsContainer
                    ? (TipsContainer) item.getTag() : null;
            if (tipsContainer != null) {
                hideTarget = tipsContainer.hideTarget;
                if (hideTarget) {
                    break;
                }
            }
        }
        target.setVisibility(hideTarget ? View.INVISIBLE : View.VISIBLE);

        // Only the target is left, so the wrapper is replaced by the target itself.
        if (parent.getChildCount() == 1) {
            replaceGroup(parent, target);
        }
    }

    /**
     * 用 target 布局替换 group 布局
     */
    public static void replaceGroup(final ViewGroup group, View target) {
        ViewGroup parent = (ViewGroup) group.getParent();
        ViewGroup.LayoutParams layoutParams = group.getLayoutParams();
        int index = parent.indexOfChild(group);
        // A wrapper that is no longer in its parent leaves the tree unchanged.
        if (index == -1) {
            return;
        }
        parent.removeViewAt(index);
        // The target is still inside the wrapper, so it must be removed first; Android refuses to
        // add a view that already has a parent.
        if (target.getParent() != null) {
            ((ViewGroup) target.getParent()).removeView(target);
        }
        // Reuses the wrapper's index and params, undoing the swap made by TipsContainer.attach.
        parent.addView(target, index, layoutParams);
    }

    public static View createTips(View view, TipsType tipsType) {
        checkMainThread();
        // The TipsType ordinal becomes the tip's id, which removeTips matches later.
        return tipsType.createTips(view.getContext()).attach(view, tipsType.ordinal());
    }

    public static void attachTips(View target, View tipsView) {
        checkMainThread();
        // The id is the tip view's hash code, set on the view by insertInto, so removeTip finds it
        // again through tipsView.getId().
        new TipsContainer(tipsView).attach(target, tipsView.hashCode());
    }
}
