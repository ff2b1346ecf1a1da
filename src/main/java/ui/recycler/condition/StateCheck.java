/*
 * Passes for any position when FragmentPageChecks does not report the fragment as the active page
 * fragment.
 */
package ui.recycler.condition;

import app.pager.bridge.FragmentPageChecks;

import ui.refresh.RefreshRecyclerFragment;

/**
 * 检查 fragment 是否是可以执行的状态
 */
public final class StateCheck implements Condition {

    public final RefreshRecyclerFragment fragment;

    public StateCheck(@androidx.annotation.NonNull RefreshRecyclerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean test(int position) {
        // The result is negated, so an active page fragment fails the check.
        return !FragmentPageChecks.isActivePageFragment(fragment);
    }
}
