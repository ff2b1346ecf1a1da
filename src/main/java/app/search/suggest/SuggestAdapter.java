/*
 * Builds every suggestion row from the one layout list_item_search_suggest, whatever the view
 * type. Each row gets a SuggestViewHolder that holds the same selection listener passed to the
 * constructor.
 */
package app.search.suggest;

import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.search.R;

import app.list.adapter.BaseItemAdapter;
import app.list.adapter.ItemPresenter;
import app.search.listener.SearchSelectListener;
import app.util2.ViewUtils;

public class SuggestAdapter extends BaseItemAdapter<String> {
    public SearchSelectListener presenter;

    public SuggestAdapter(SearchSelectListener presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public View createView(ViewGroup parent, int type) {
        return ViewUtils.inflate3(parent, R.layout.list_item_search_suggest);
    }

    @Override
    public ItemPresenter<String> createPresenter(int type) {
        return new SuggestViewHolder(presenter);
    }
}
