/*
 * Tests the fragment for a position. Position 0, or a fragment without a pager parent, fails.
 * Otherwise the check passes when the adapter is missing or holds at least one item.
 */
package ui.recycler.condition;

import app.list.adapter.BaseItemAdapter;

import app.pager.bridge.FragmentPageChecks;

import ui.refresh.RefreshRecyclerFragment;

public final class EmptyListCheck implements Condition {

    public final RefreshRecyclerFragment fragment;

    public EmptyListCheck(@androidx.annotation.NonNull RefreshRecyclerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean test(int position) {
        if (position == 0) {
            return false;
        }
        if (!FragmentPageChecks.hasPagerParent(fragment)) {
            return false;
        }
        BaseItemAdapter adapter = fragment.getAdapter2();
        // A null adapter passes, while an adapter with zero items fails.
        if (adapter == null) {
            return true;
        }
        return adapter.getItemCount() != 0;
    }
}
