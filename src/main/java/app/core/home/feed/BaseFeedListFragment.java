/*
 * Base fragment for refreshable feed lists that keeps its presenter and its real-show recorder
 * across view recreation, using PageStateStore under the fragment's state key. onSaveInstanceState
 * stores both objects in a state map. When the store reports a page list for the key,
 * onViewStateRestored swaps them back in and re-registers the presenter on EventBus. While its
 * view exists, the fragment also subscribes to FirstBackPressEvent. It broadcasts scroll state and
 * scroll direction events, and it logs the pull direction after each successful load.
 */
package app.core.home.feed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.crashreporter.CrashReporter;
import com.dalrario.kwik.homepage.feed.logger.HomePageLogger;

import app.tab.AppContext;
import app.pager.bridge.FragmentPageChecks;
import ui.refresh.RefreshRecyclerFragment;
import ui.recycler.condition.Condition;
import ui.recycler.condition.EmptyListCheck;
import ui.recycler.condition.LoadingCheck;
import ui.recycler.condition.NoContentCheck;
import ui.recycler.condition.NotAttachedCheck;
import ui.recycler.condition.StateCheck;
import ui.recycler.observer.ObservableSource;
import app.feed.model.ScrollStateEvent;
import app.feed.model.FeedListScrolledEvent;
import app.feed.model.FirstBackPressEvent;
import app.feed.model.ScrollDirectionEvent;
import g.m.d.feed.cache.FeedStore;
import home.tab.prefetch.ItemRefresher;
import home.tab.state.PageListCondition;
import home.tab.state.PageStateStore;
import home.tab.state.StateKeyProvider;
import app.feed.list.BaseFeedPresenter;
import app.paging.model.PagedCollection;
import app.util2.DimenUtil;
import app.util2.ThreadUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFeedListFragment<T> extends RefreshRecyclerFragment<T> implements StateKeyProvider {
  @NonNull
  @Override
  public BaseRealShowAdapter<T> getAdapter2() {
    // The cast requires subclasses to supply a BaseRealShowAdapter; any other adapter type throws
    // ClassCastException here.
    return (BaseRealShowAdapter<T>) super.getAdapter2();
  }

  @NonNull
  @Override
  public List<Condition> createPageLists(Bundle savedInstanceState) {
    // Builds the condition list handed back to the refresh base class. PageListCondition receives
    // the saved state and this fragment as its state-key provider.
    List<Condition> lists = new ArrayList<>();
    lists.add(new PageListCondition(savedInstanceState, this));
    lists.add(new NotAttachedCheck(this));
    lists.add(new NoContentCheck(this));
    lists.add(new EmptyListCheck(this));
    lists.add(new StateCheck(this));
    lists.add(new LoadingCheck(this));
    return lists;
  }

  @Override
  public void onLoadSuccess(boolean isEmpty, boolean hasMore) {
    super.onLoadSuccess(isEmpty, hasMore);
    // Pull-direction logging runs only after the base class has handled the load result.
    reportPullDirection(isEmpty, hasMore);
  }

  public final void updateLayoutOffsets() {
    // The refresh spinner moves from the status bar padding to the header height, both measured
    // for the app context.
    int refreshOffsetTop = DimenUtil.getStatusBarPadding(AppContext.getContext());
    int refreshOffsetBot = DimenUtil.getHeaderHeight(AppContext.getContext());
    getSwipeRefreshLayout().setProgressViewOffset(false, refreshOffsetTop, refreshOffsetBot);
  }

  public final void reportPullDirection(boolean isEmpty, boolean hasMore) {
    // Only presenters derived from BaseFeedPresenter produce pull-direction logs.
    if (!(getPresenter() instanceof BaseFeedPresenter)) {
      return;
    }

    //列表不为空时记录刷新方向
    if (getAdapter2().getItemCount() > 0 && !hasMore) {
      // A log is written only when the adapter already holds items and hasMore is false. In that
      // case isEmpty true maps to pull_down and false maps to pull_up.
      String direction;
      if (isEmpty) {
        direction = "pull_down";
      } else {
        direction = "pull_up";
      }
      HomePageLogger.logPullToRefresh(direction);
    }
  }

  public void putPageState(Map<String, Object> state) {
    if (getPresenter() != null) {
      // Stores the presenter under pageList and the adapter's recorder under realShowRecorder.
      // These keys must match the lookups in restorePageList and restoreRealShowRecorder.
      state.put("pageList", getPresenter());
      state.put("realShowRecorder", getAdapter2().getRealShowRecorder());
    }
  }

  public void restoreState(Map<String, Object> state) {
    // Order matters here: restoreRealShowRecorder copies items from mPresenter, which
    // restorePageList has just replaced.
    restorePageList();
    restoreRealShowRecorder();
  }

  public final void restoreRealShowRecorder() {
    // If the recorder is missing, the adapter keeps its current one and only a caught
    // NullPointerException is reported; the items are refreshed either way.
    FeedStore mRealShowRecorder = (FeedStore) PageStateStore.getStateValue(getStateKey(), "realShowRecorder");
    if (mRealShowRecorder != null) {
      getAdapter2().setRealShowRecorder(mRealShowRecorder);
    } else {
      CrashReporter.postCaughtException(new NullPointerException("get a null RealShowFeedRecorder when restoreAdapter"));
    }

    // Pushes the restored presenter's items into the adapter. BaseRealShowAdapter.setItems also
    // passes them on to the recorder.
    getAdapter2().setItems(mPresenter.getItems());
    getAdapter2().notifyDataSetChanged();
  }

  public final void restorePageList() {
    if (mPresenter != null) {
      // The old presenter is unregistered first so it stops receiving events once it has been
      // replaced.
      EventBus.getDefault().unregister(mPresenter);
    }

    mPresenter = (PagedCollection) PageStateStore.getStateValue(getStateKey(), "pageList");
    if (mPresenter == null) {
      // As a fallback, a fresh presenter is created and the missing state is reported rather than
      // thrown.
      mPresenter = createPresenter();
      CrashReporter.postCaughtException(new NullPointerException("get a null PageList when restorePageList"));
    }
    // The fragment listens to the restored presenter's load callbacks. A presenter that is an
    // ObservableSource also pushes item changes into the adapter through ItemRefresher.
    mPresenter.addListener(this);
    if (mPresenter instanceof ObservableSource) {
      ((ObservableSource) mPresenter).observe(new ItemRefresher<>(getAdapter2()));
    }
    // The check is needed because EventBus throws when an already-registered subscriber is
    // registered again.
    if (!EventBus.getDefault().isRegistered(mPresenter)) {
      EventBus.getDefault().register(mPresenter);
    }
  }
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    String message = "onCreateView = " + getStateKey();
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Undoes the registration made in onViewCreated, so FirstBackPressEvent stops arriving once
    // the view is gone.
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(FirstBackPressEvent event) {
    // FirstBackPressEvent is posted by BackExitGuard on the first back press; only the active page reacts,
    // and after 500 ms it scrolls to the top and refreshes unless the activity is gone.
    if (FragmentPageChecks.isActivePageFragment(this)) {
      ThreadUtils.postDelayed(() -> {
        if (getActivity() == null || getActivity().isFinishing()) {
          return;
        }
        getRecyclerView().scrollToPosition(0);
        showRefreshing();
      }, 500L);
    }
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString("state", getStateKey());
    // Saves the state key in the bundle, then fills a PageStateStore map for that key with the
    // presenter and the recorder.
    putPageState(PageStateStore.createState(getStateKey()));

    String message = "onSaveInstanceState = " + getStateKey();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The guard covers a view being created again for the same fragment instance; onDestroyView
    // holds the matching unregister call.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    String message = "onViewCreated = " + getStateKey();
    // Spinner offsets are applied once for each created view.
    updateLayoutOffsets();
    getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Every scroll state change and scroll step is broadcast; ScrollDirectionEvent is true only for dy >
        // 0, false for zero or negative.
        EventBus.getDefault().post(new ScrollStateEvent(newState));
      }

      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        EventBus.getDefault().post(new FeedListScrolledEvent());
        ScrollDirectionEvent event;
        if(dy>0){
          event = new ScrollDirectionEvent(true);
        }
        else {
          event = new ScrollDirectionEvent(false);
        }
        EventBus.getDefault().post(event);
      }
    });
  }

  @Override
  public void onViewStateRestored(Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);
    // Restores only when PageStateStore reports a saved page list for this bundle and key;
    // otherwise nothing is swapped in.
    if (PageStateStore.hasPageList(savedInstanceState, getStateKey())) {
      Map<String, Object> pageState = PageStateStore.getState(getStateKey());
      restoreState(pageState);

    }

    String message = "onViewStateRestored = " + getStateKey();
  }
}
