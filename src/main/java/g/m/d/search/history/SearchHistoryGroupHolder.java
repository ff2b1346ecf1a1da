/*
 * Binds the history section as a nested vertical RecyclerView with one row per stored keyword.
 * Each bind builds a new SearchHistoryItemAdapter, stores the listener in adapter state under key
 * 1 and loads the page's strings. Each row fetches that listener through getExtra2(1) and reports
 * a tap as onSearchResult with situation 2 and its keyword.
 */
package g.m.d.search.history;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.search.R;

import app.model.response.StringListPage;
import app.search.listener.SearchActionListener;
import app.list.adapter.BaseItemAdapter;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import app.util2.ViewUtils;

public class SearchHistoryGroupHolder extends ItemPresenter<StringListPage> {
    public SearchHistoryItemAdapter adapter;
    public RecyclerView recyclerView;
    public SearchActionListener listener;

    /**
     * Has a single view type: every string gets a SearchHistoryItemHolder and the same content
     * layout.
     */
    public static class SearchHistoryItemAdapter extends BaseItemAdapter<String> {
        @Override
        public ItemPresenter<String> createPresenter(int viewType) {
            return new SearchHistoryItemHolder();
        }

        @Override
        public View createView(ViewGroup parent, int viewType) {
            return ViewUtils.inflate3(parent, R.layout.list_item_search_history_v2_content);
        }
    }

    /**
     * One history row, which shows the history icon beside the keyword text.
     */
    public static class SearchHistoryItemHolder extends ItemPresenter<String> {
        public ImageView iconView;
        public TextView textView;

        @Override
        public void onViewAttached() {
            super.onViewAttached();
            this.iconView = (ImageView) findChildView(R.id.search_history_icon);
            this.textView = (TextView) findChildView(R.id.search_history_text);
        }

        @Override
        public void onBind(@NonNull final String keyword, @NonNull ItemViewHolder.HolderContext context) {
            super.onBind(keyword, context);
            this.textView.setText(keyword);
            this.iconView.setImageResource(R.drawable.ic_history_16);
            // The click listener is replaced on every bind, so it captures the keyword being bound
            // now and not one from a recycled row.
            getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without the stored listener the tap does nothing.
                    if (getExtra2(1) != null) {
                        ((SearchActionListener) getExtra2(1)).onSearchResult(2, keyword);
                    }
                }
            });
        }
    }

    public SearchHistoryGroupHolder(SearchActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        this.recyclerView = (RecyclerView) findChildView(R.id.item_container);
    }

    @Override
    public void onBind(StringListPage object, ItemViewHolder.HolderContext context) {
        super.onBind(object, context);
        // Layout manager and adapter are rebuilt on every bind, so rows from an earlier page
        // cannot remain.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getViewContext()));
        // Turning off nested scrolling leaves drag handling to the outer list.
        this.recyclerView.setNestedScrollingEnabled(false);
        this.adapter = new SearchHistoryItemAdapter();
        this.recyclerView.setAdapter(this.adapter);
        // Key 1 matches the getExtra2(1) lookup in SearchHistoryItemHolder.
        this.adapter.setState(1, this.listener);
        this.adapter.setItems(object.getItems());
        // A new adapter has no earlier state, so a full data-set notification is used.
        this.adapter.notifyDataSetChanged();
    }
}
