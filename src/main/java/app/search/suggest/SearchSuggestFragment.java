/*
 * Shows search suggestions for the text being typed, reloading the list through a 400 ms debounce.
 * onInputChanged stores the query in this fragment and in SuggestDataSource, then schedules
 * reloadTask on the main-thread handler. ReloadRunnable calls refresh, and QueryChangeHandler
 * compares query with lastQuery so the list scrolls back to the top when the query is new.
 * KeywordRequest events from EventBus set the data source's sort type. The EventBus registration
 * opens in onViewCreated and closes in onDestroyView, and pending reloads are cancelled on pause,
 * on hide and when the view is destroyed.
 */
package app.search.suggest;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.dalrario.kwik.search.R;

import org.greenrobot.eventbus.ThreadMode;

import app.common.ui.ResourceUtils;
import app.decoration.SectionDividerDecoration;
import app.list.adapter.BaseItemAdapter;
import g.m.d.search.event.KeywordRequest;
import app.search.listener.SearchInputListener;
import app.search.listener.SearchSelectListener;
import app.tab.AppContext;
import app.util2.KeyboardUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import ui.recycler.condition.Condition;
import ui.recycler.tips.TipsCallback;
import ui.recycler.tips.TipsCallbacks;
import ui.refresh.RefreshRecyclerFragment;

import java.util.List;

/**
 * 搜索联想词界面
 */
public class SearchSuggestFragment extends RefreshRecyclerFragment<String> implements SearchInputListener {
    /**
     * Main-looper handler, so reloadTask runs refresh on the UI thread. Every
     * removeCallbacksAndMessages(null) call on it drops any reload still waiting.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable reloadTask = new ReloadRunnable();

    /**
     * Latest typed text. onInputChanged writes it even when no data source exists yet, and
     * QueryChangeHandler reads it.
     */
    public String query;
    /**
     * Query last seen by QueryChangeHandler. Only that class writes it, so the list scrolls to the
     * top once per new query.
     */
    public String lastQuery;

    public SearchSelectListener presenter;

    /**
     * Only the listener set when createAdapter runs reaches the suggestion rows, because
     * SuggestAdapter keeps the reference it was given. Setting a new one later changes only this
     * field.
     */
    public void setPresenter(SearchSelectListener presenter) {
        this.presenter = presenter;
    }

    @Override
    @androidx.annotation.NonNull
    public BaseItemAdapter<String> createAdapter() {
        return new SuggestAdapter(presenter);
    }

    @Override
    @androidx.annotation.NonNull
    public SuggestDataSource createPresenter() {
        return new SuggestDataSource();
    }

    @Override
    @androidx.annotation.NonNull
    public TipsCallback createTipsPresenter() {
        // Each callback forwards to the matching TipsCallbacks static helper and passes this
        // callback itself.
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
            public void onError(boolean isEmpty, Throwable e) {
                TipsCallbacks.onError(this, isEmpty, e);
            }

            @Override
            public void onResult(boolean isEmpty) {
                TipsCallbacks.onResult(this, isEmpty);
            }

            @Override
            public void onFinish() {
                TipsCallbacks.onFinish(this);
            }
        };
    }

    @Override
    @androidx.annotation.NonNull
    public List<Condition> createPageLists(Bundle savedState) {
        List<Condition> conditions = super.createPageLists(savedState);
        // Adds the query check to the conditions the base fragment builds; see QueryChangeHandler.
        conditions.add(new QueryChangeHandler());
        return conditions;
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the EventBus.getDefault().register(this) call in onViewCreated, so each created view registers
        // once and unregisters once.
        EventBus.getDefault().unregister(this);
        // Drops a pending debounced reload so refresh is not called after the view is gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KeywordRequest event) {
        // A null event leaves the sort type unchanged. A null or empty keyword resets it to
        // combine inside setSortType.
        if (event == null) {
            return;
        }
        ((SuggestDataSource) mPresenter).setSortType(event.keyword);
    }

    private void setupList() {
        SectionDividerDecoration decor = new SectionDividerDecoration(AppContext.getAppContext());
        decor.setDrawFirstDivider(false);
        decor.setDrawLastDivider(false);
        decor.setDefaultDivider(ResourceUtils.getDrawable(R.drawable.divider_search_result));
        getRecyclerView().addItemDecoration(decor);
        // Hide the keyboard once the list is dragged far enough
        getRecyclerView().setOnTouchListener(new View.OnTouchListener() {
            public float lastTouchY;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    lastTouchY = event.getY();
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // 60 pixels of vertical travel from the touch-down point counts as a drag. The
                    // start point is not updated during the move, so every later move event past
                    // that distance hides the keyboard again.
                    if (Math.abs(event.getY() - lastTouchY) > 60) {
                        KeyboardUtils.hideKeyboard(getActivity());
                    }
                }
                // Returning false leaves the event to the list, so scrolling still works.
                return false;
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // A hidden fragment drops any queued reload. Showing it again does not schedule a new
            // one.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        setupList();
    }

    @Override
    public void onInputChanged(String query, String inputSource, int inputMethod, String suggestWord) {
        this.query = query;
        // query is stored before this check, so QueryChangeHandler sees the text even when typing
        // arrives before the data source exists. No reload is scheduled in that case.
        if (mPresenter == null) {
            return;
        }
        ((SuggestDataSource) mPresenter).setQuery(query);
        // Debounce the reload while the user is typing
        handler.removeCallbacksAndMessages(null);
        // Example: typing a, ab and abc 100 ms apart cancels the first two tasks, so one refresh
        // runs 400 ms after abc.
        handler.postDelayed(reloadTask, 400);
    }

    public class ReloadRunnable implements Runnable {
        @Override
        public void run() {
            refresh();
        }
    }

    public class QueryChangeHandler implements Condition {
        @Override
        public boolean test(int position) {
            // Returns true for an empty query or one already seen. It returns false only the first
            // time a new non-empty query is checked, after recording that query and scrolling to
            // the top.
            if (TextUtils.isEmpty(query)) {
                return true;
            }
            if (TextUtils.equals(query, lastQuery)) {
                return true;
            }
            lastQuery = query;
            getRecyclerView().scrollToPosition(0);
            return false;
        }
    }
}
