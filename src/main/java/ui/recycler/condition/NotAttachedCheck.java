/*
 * Passes for any position when the fragment is not added to its host or has been detached.
 */
package ui.recycler.condition;

import ui.refresh.RefreshRecyclerFragment;

/**
 * 检查 fragment 是否 attach 了
 */
public final class NotAttachedCheck implements Condition {

    public final RefreshRecyclerFragment fragment;

    public NotAttachedCheck(@androidx.annotation.NonNull RefreshRecyclerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean test(int position) {
        // Either state on its own is enough to pass.
        return !fragment.isAdded() || fragment.isDetached();
    }
}
