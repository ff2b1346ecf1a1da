/*
 * Wires the refreshable recycler screen to the recommend list: RecommendAdapter renders the items
 * that RecommendDataSource loads and merges.
 */
package search.recommend.ui;

import ui.refresh.RefreshRecyclerFragment;
import app.list.adapter.BaseItemAdapter;
import app.paging.model.PagedCollection;

public class RecommendFragment extends RefreshRecyclerFragment {

    @androidx.annotation.NonNull
    @Override
    public BaseItemAdapter<Object> createAdapter() {
        return new RecommendAdapter();
    }

    @androidx.annotation.NonNull
    @Override
    public PagedCollection<?, Object> createPresenter() {
        return new RecommendDataSource();
    }

}
