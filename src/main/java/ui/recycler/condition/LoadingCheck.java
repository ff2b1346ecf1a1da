/*
 * Passes for any position other than 0 when the fragment's tips presenter exists and reports
 * content through hasContent.
 */
package ui.recycler.condition;

import ui.recycler.tips.TipsCallback;

import ui.refresh.RefreshRecyclerFragment;

public final class LoadingCheck implements Condition {

    public final RefreshRecyclerFragment fragment;

    public LoadingCheck(RefreshRecyclerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean test(int position) {
        if (position == 0) {
            return false;
        }

        TipsCallback callback = fragment.getTipsPresenter();
        // A null callback fails the test instead of throwing.
        return callback != null && callback.hasContent();
    }
}
