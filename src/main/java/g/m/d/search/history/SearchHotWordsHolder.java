/*
 * Binds the hot-words section as a FlexLayout filled with one tag view per trending item, spaced
 * 16dp horizontally and 8dp vertically. Rendering is posted to the layout, so it runs after onBind
 * returns. Tapping a tag logs its 1-based position in the bound page and passes its keyword to the
 * listener with situation 4.
 */
package g.m.d.search.history;

import android.view.View;

import com.dalrario.kwik.search.R;
import com.dalrario.widget.FlexLayout;

import java.util.List;

import app.common.ui.DensityUtils;
import app.model.content.SearchHistoryItem;
import app.model.response.HotWordPage;
import app.search.listener.SearchActionListener;
import app.search.result.SearchLogger;
import app.search.util.SearchViews;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import app.util2.ObjectUtils;

public class SearchHotWordsHolder extends ItemPresenter<HotWordPage> {
    public SearchActionListener listener;
    public FlexLayout hotWordsLayout;
    /**
     * Page label for the click log; SearchListAdapter passes "search_history".
     */
    public String pageName;

    public SearchHotWordsHolder(String pageName, SearchActionListener listener) {
        this.listener = listener;
        this.pageName = pageName;
    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        hotWordsLayout = (FlexLayout) findChildView(R.id.item_container);
        hotWordsLayout.setHorizontalInterval(DensityUtils.dpToPx(16.0f));
        hotWordsLayout.setVerticalInterval(DensityUtils.dpToPx(8.0f));
    }

    public final void renderHotWords(List<SearchHistoryItem> hotWordItems) {
        if (!ObjectUtils.isEmpty(hotWordItems)) {
            // Old tags are removed only when new items exist, so an empty list leaves the previous
            // tags showing.
            this.hotWordsLayout.removeAllViews();
            for (SearchHistoryItem item : hotWordItems) {
                this.hotWordsLayout.addView(createHotWordView(item));
            }
        }
    }

    public final View createHotWordView(final SearchHistoryItem item) {
        View view = SearchViews.createKeywordTag(getViewContext(), item);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SearchHotWordsHolder.this.reportClick(item);
                if (listener != null) {
                    listener.onSearchResult(4, item.mKeyword);
                }
            }
        });
        return view;
    }

    public final void reportClick(SearchHistoryItem item) {
        HotWordPage response = getModel();
        // For example, the third word has index 2 and is logged as position 3. An item missing
        // from mHotWords gives -1 + 1 = 0 and is not logged.
        if (response != null && !ObjectUtils.isEmpty(response.mHotWords)) {
            // Positions are reported starting at 1.
            int position = response.mHotWords.indexOf(item) + 1;
            if (position > 0) {
                SearchLogger.logClickTrendingWord(this.pageName, position, item.mKeyword);
            }
        }
    }

    @Override
    public void onBind(final HotWordPage object, ItemViewHolder.HolderContext context) {
        super.onBind(object, context);
        // The posted task renders the page passed to this call, even if the holder is bound again
        // before the task runs.
        this.hotWordsLayout.post(new Runnable() {

            @Override
            public void run() {
                renderHotWords(object.getItems());
            }
        });
    }
}
