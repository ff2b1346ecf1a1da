/*
 * Passes for any position when the fragment has no presenter.
 */
package ui.recycler.condition;

import ui.refresh.RefreshRecyclerFragment;

public final class NoContentCheck implements Condition {

    public final RefreshRecyclerFragment fragment;

    public NoContentCheck(@androidx.annotation.NonNull RefreshRecyclerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean test(int position) {
        // The position argument is never read.
        return fragment.getPresenter() == null;
    }
}
