/*
 * Shows search history and trending words in a list without pull-to-refresh, and relays selections
 * to a SearchSelectListener set through setPresenter. SearchListAdapter receives this fragment as
 * its SearchActionListener, so row clicks return through onSearchResult, the trending icon through
 * onSearchStart and clearing through onSearchEnd. The last two reload the list. The fragment
 * registers on the default EventBus in onViewCreated and unregisters in onDestroyView. SearchEvent
 * posts, handled on the main thread, are forwarded like clicks.
 */
package g.m.d.search.history;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import g.m.d.search.event.SearchEvent;
import app.search.listener.SearchActionListener;
import app.search.listener.SearchInputListener;
import app.search.listener.SearchSelectListener;
import app.media.util.SearchHistory;
import ui.refresh.RefreshRecyclerFragment;
import app.list.adapter.BaseItemAdapter;
import ui.recycler.tips.TipsCallback;
import ui.recycler.tips.TipsCallbacks;
import app.paging.model.PagedCollection;
import app.util2.KeyboardUtils;

public class SearchHistoryFragment extends RefreshRecyclerFragment implements SearchInputListener, SearchActionListener {

    public SearchSelectListener presenter;

    @Override
    public void onSearchResult(int situation, String keyword) {
        if(presenter != null) {
            // The item argument is always null, so situation and keyword identify the choice, for
            // example 2 for a history row and 4 for a hot word.
            presenter.onItemSelected(null, situation, keyword);
        }
    }

    @Override
    @NonNull
    public BaseItemAdapter createAdapter() {
        // Passing this fragment lets every row holder report back through its SearchActionListener
        // methods.
        return new SearchListAdapter(this);
    }

    @Override
    @NonNull
    public PagedCollection createPresenter() {
        // Same history key that onSearchEnd clears.
        return new SearchDataSource("search_page");
    }

    @Override
    @NonNull
    public TipsCallback createTipsPresenter() {
        // Each callback delegates to the matching TipsCallbacks method, passing this callback.
        return new TipsCallback() {
            @Override
            public void onStart() {
                TipsCallbacks.onStart(this);
            }

            @Override
            public void onLoading() {
                TipsCallbacks.onLoading(this);
            }

            @Override
            public void onLoaded() {
                TipsCallbacks.onLoaded(this);
            }

            @Override
            public void onEmpty() {
                TipsCallbacks.onEmpty(this);
            }

            @Override
            public void onReload() {
                TipsCallbacks.onReload(this);
            }

            @Override
            public boolean hasContent() {
                return TipsCallbacks.hasContent(this);
            }

            @Override
            public void onError(boolean hasContent, Throwable t) {
                TipsCallbacks.onError(this, hasContent, t);
            }

            @Override
            public void onResult(boolean hasMore) {
                TipsCallbacks.onResult(this, hasMore);
            }

            @Override
            public void onFinish() {
                TipsCallbacks.onFinish(this);
            }
        };
    }

    @Override
    public boolean isRefreshEnabled() {
        // Pull-to-refresh is off, so reloads come from the refresh() calls in the listener methods
        // below.
        return false;
    }

    public void setPresenter(SearchSelectListener presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onSearchStart() {
        ((SearchDataSource) getPresenter()).resetFlags();
        // resetFlags has already dropped the cached hot words, so this reload requests the next
        // page.
        refresh();
    }

    @Override
    public void onSearchEnd() {
        // Clears the history that SearchDataSource reads under the same key, then reloads to show
        // the emptied list.
        SearchHistory.clearEntries("search_page");
        refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in onViewCreated.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchEvent event) {
        // Events that are null or have an empty keyword are dropped.
        if (event != null && !TextUtils.isEmpty(event.keyword)) {
            presenter.onItemSelected(null, event.type, event.keyword);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hide the keyboard once the list is dragged vertically.
        getRecyclerView().setOnTouchListener(new View.OnTouchListener() {
            // Y position of the last ACTION_DOWN, which later moves are measured against.
            public float startY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch at y=100 moved to y=161 exceeds 60 pixels and hides the keyboard.
                // Returning false leaves scrolling to the list.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    this.startY = event.getY();
                } else if (event.getAction() == MotionEvent.ACTION_MOVE && Math.abs(event.getY() - this.startY) > 60.0f) {
                    KeyboardUtils.hideKeyboard(SearchHistoryFragment.this.getActivity());
                }
                return false;
            }
        });
        // Registration happens once the view exists, and onDestroyView undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onInputChanged(String keyword, String inputSource, int inputMethod, String suggestWord) {
        // Every input change reloads, but the typed keyword is not used because the data source
        // keeps its constructor key.
        refresh();
    }
}
