package search.recommend.ui;

import ui.refresh.RefreshRecyclerFragment;
import app.list.adapter.BaseItemAdapter;
import app.paging.model.PagedCollection;

public class RecommendFragment extends RefreshRecyclerFragment {

    @d.b.a
    @Override
    public BaseItemAdapter<Object> createAdapter() {
        return new RecommendAdapter();
    }

    @d.b.a
    @Override
    public PagedCollection<?, Object> createPresenter() {
        return new RecommendDataSource();
    }

}
