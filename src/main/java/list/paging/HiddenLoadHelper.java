/*
 * Tips presenter that hides the empty and failed views as soon as they are created, and on every
 * load result calls onLoaded then onEmpty, whatever isEmpty says.
 */
package list.paging;

import android.view.View;

import app.fragment.TipsPresenter;
import ui.refresh.RefreshRecyclerFragment;

public class HiddenLoadHelper extends TipsPresenter {
    public HiddenLoadHelper(@androidx.annotation.NonNull RefreshRecyclerFragment fragment) {
        super(fragment);
    }

    @Override
    public void onResult(boolean isEmpty) {
        onLoaded();
        onEmpty();
    }

    @Override
    public void onEmptyViewCreated(View emptyView) {
        super.onEmptyViewCreated(emptyView);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onFailedViewCreated(View failedView) {
        super.onFailedViewCreated(failedView);
        failedView.setVisibility(View.GONE);
    }
}
