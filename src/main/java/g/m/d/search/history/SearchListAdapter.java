/*
 * Acts as the root adapter for the history screen and gives each item from SearchDataSource a row
 * type: 1 for a placeholder, 2 for a hot-word page, 3 for an object holder and 4 for a history
 * page. Anything else gets type 0. createPresenter and createView map the same numbers to a holder
 * and a layout, so all three methods must agree. Every holder receives the one listener given to
 * the constructor.
 */
package g.m.d.search.history;

import android.view.View;
import android.view.ViewGroup;

import com.dalrario.kwik.search.R;

import app.model.response.HotWordPage;
import app.model.response.StringListPage;
import app.search.listener.SearchActionListener;
import search.recommend.holder.pair.ObjectHolder;
import search.recommend.holder.pair.PlaceholderHolder;
import app.list.adapter.BaseItemAdapter;
import app.list.adapter.ItemPresenter;
import app.util2.ViewUtils;

public class SearchListAdapter extends BaseItemAdapter {
    public SearchActionListener listener;

    public SearchListAdapter(SearchActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, SearchDataSource's list of placeholder, HotWordPage, ObjectHolder and
        // StringListPage yields types 1, 2, 3 and 4 in order.
        Object obj = getItems2().get(position);
        if (obj instanceof PlaceholderHolder) {
            return 1;
        }

        if (obj instanceof HotWordPage) {
            return 2;
        }

        if (obj instanceof ObjectHolder) {
            return 3;
        }

        if (obj instanceof StringListPage) {
            return 4;
        }

        return 0;
    }

    @Override
    public ItemPresenter createPresenter(int viewType) {
        switch (viewType){
            case 1:
                return new SearchTrendingHolder(listener);

            case 3:
                return new SearchClearHolder(listener);

            case 2:
                // "search_history" is the same page name SearchDataSource uses when logging shown
                // trending words.
                return new SearchHotWordsHolder("search_history", listener);

            case 4:
                return new SearchHistoryGroupHolder(listener);

            default:
                return new ItemPresenter();
        }
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        // Type 1 takes the title layout with its icon, type 3 the title with its clear label.
        // Unknown types get an empty View with a bare ItemPresenter.
        if (viewType != 1) {
            if (viewType == 3) {
                return ViewUtils.inflate3(parent, R.layout.list_item_search_history_item_clear);
            }

            if (viewType == 2) {
                return ViewUtils.inflate3(parent, R.layout.list_item_search_history_item_content);
            }

            if (viewType == 4) {
                return ViewUtils.inflate3(parent, R.layout.list_item_search_history_item_v2_content);
            }

            return new View(parent.getContext());
        }

        return ViewUtils.inflate3(parent, R.layout.list_item_search_history_item_title);
    }
}
