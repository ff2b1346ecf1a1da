/*
 * Hosts a paged list in a RecyclerView with pull-to-refresh. onViewCreated builds the recycler and
 * its header/footer adapter, then the swipe layout, the PagedCollection presenter and the tips
 * callback in that order, and may then refresh. A refresh first runs the Condition list built in
 * onCreate and stops at the first one that passes; otherwise it notifies the refresh callbacks and
 * asks the presenter to load. The presenter reports back through the LoadCallback methods, which
 * update the adapter, drive the tips callback and forward each event to the load listeners, while
 * a scroll listener requests further pages near the list's end.
 */
package ui.refresh;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.app.R;
import com.dalrario.kwik.app.fragment.recycler.widget.CustomSwipeRefreshLayout;
import com.dalrario.widget.recyclerview.CustomRecyclerView;

import androidx.annotation.NonNull;

import androidx.recyclerview.widget.DiffUtil;

import app.main.core.ui.TipsFactory;
import app.fragment.StatefulFragment;
import app.list.adapter.BaseItemAdapter;
import app.list.adapter.HeaderFooterAdapter;
import ui.recycler.condition.Condition;
import ui.recycler.condition.EmptyListCheck;
import ui.recycler.condition.LoadingCheck;
import ui.recycler.condition.NetworkErrorCheck;
import ui.recycler.condition.NoContentCheck;
import ui.recycler.condition.NotAttachedCheck;
import ui.recycler.condition.StateCheck;
import ui.recycler.observer.AdapterObserver;
import ui.recycler.observer.ObservableSource;
import ui.recycler.tips.TipsCallback;
import app.paging.model.DataSource;
import app.paging.model.LoadCallback;
import app.paging.model.PagedCollection;
import app.util2.ObjectUtils;
import list.ListDiffCallback;
import list.ScrollOnUpdateCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class RefreshRecyclerFragment<MODEL> extends StatefulFragment
        implements LoadCallback,
        Refreshable {

  /**
   * Receives the same code the conditions were tested with, only for refreshes that no condition
   * blocked.
   */
  public interface RefreshCallback {

    void onRefresh(int pageBusiness);
  }

  public final class LoadMoreListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int dx) {
      super.onScrollStateChanged(recyclerView, dx);
      if (dx == RecyclerView.SCROLL_STATE_DRAGGING) {
        checkLoadMore(recyclerView);
      }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      checkLoadMore(recyclerView);
    }

    public final boolean canLoadMore() {
      BaseItemAdapter<MODEL> adapter = getAdapter2();
      DataSource presenter = mPresenter;
      // Every part must hold, so the first page never comes from scrolling, and a load already
      // running blocks another one.
      return isLoadMoreEnabled() && presenter != null && !presenter.isLoading()
              && !ObjectUtils.isEmpty3(mPresenter.getItems())
              && adapter != null && !ObjectUtils.isEmpty3(adapter.getItems2());
    }

    public final void checkLoadMore(RecyclerView recyclerView) {
      RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
      // Nothing is checked while no children are laid out.
      if (layoutManager.getChildCount() > 0 && canLoadMore()) {
        // Load more once the last laid-out child is within three items of the end
        int totalItemCount = layoutManager.getItemCount();
        View lastVisibleView = layoutManager.getChildAt(layoutManager.getChildCount() - 1);
        int lastVisibleItemPosition =
                ((RecyclerView.LayoutParams) lastVisibleView.getLayoutParams())
                        .getViewLayoutPosition();
        // Example: with 20 items the threshold is 17; a last child at position 17 calls loadData,
        // one at 16 does not.
        if (lastVisibleItemPosition >= totalItemCount - 3) {
          DataSource presenter = mPresenter;
          if (presenter != null) {
            presenter.loadData();
          }
        }
      }
    }

  }

  /**
   * A single instance, so onDestroyView removes exactly the listener that initRecyclerView added.
   */
  public final LoadMoreListener mScrollListener = new LoadMoreListener();
  /**
   * Copy-on-write lists let a listener add or remove listeners while being notified, because each
   * loop iterates over a snapshot.
   */
  public final List<LoadCallback> mLoadListeners = new CopyOnWriteArrayList<>();
  public final List<RefreshCallback> mRefreshCallbacks = new CopyOnWriteArrayList<>();
  public BaseItemAdapter<MODEL> mAdapter;
  public HeaderFooterAdapter mAdapterWrapper;
  public CustomRecyclerView mRecyclerView;
  public CustomSwipeRefreshLayout mSwipeRefreshLayout;
  /**
   * Created anew in every onViewCreated and released in onDestroyView; null before the first view
   * exists.
   */
  public PagedCollection<?, MODEL> mPresenter;
  public TipsCallback mTipsPresenter;
  /**
   * Built in onCreate and iterated by every refresh, so it must exist before any refresh runs.
   */
  public List<Condition> pageLists;

  /**
   * Read by the tips presenter: true makes refreshes show the full loading view even when
   * pull-to-refresh is on.
   */
  public boolean usesFullLoading() {
    return false;
  }

  public void addLoadListener(@NonNull LoadCallback loadListener) {
    // Null is ignored despite the annotation; adding the same listener twice notifies it twice.
    if (loadListener == null)
      return;
    mLoadListeners.add(loadListener);
  }

  public void removeLoadListener(@NonNull LoadCallback loadListener) {
    if (loadListener == null)
      return;
    mLoadListeners.remove(loadListener);
  }

  public void addRefreshCallback(@NonNull RefreshCallback refreshCallback) {
    if (refreshCallback == null)
      return;
    mRefreshCallbacks.add(refreshCallback);
  }

  public void removeRefreshCallback(@NonNull RefreshCallback refreshCallback) {
    if (refreshCallback == null)
      return;
    mRefreshCallbacks.remove(refreshCallback);
  }

  public void stopRefreshing() {
    CustomSwipeRefreshLayout swipeRefreshLayout = mSwipeRefreshLayout;
    if (swipeRefreshLayout != null) {
      swipeRefreshLayout.setRefreshing(false);
    }
  }

  public void showRefreshing() {
    // The spinner appears only when refresh is enabled and the layout has a swipe view, but
    // loadIfNeeded is asked in every case.
    if (isRefreshEnabled()) {
      CustomSwipeRefreshLayout swipeRefreshLayout = mSwipeRefreshLayout;
      if (swipeRefreshLayout != null) {
        swipeRefreshLayout.setRefreshing(true);
      }
    }
    DataSource presenter = mPresenter;
    if (presenter != null) {
      presenter.loadIfNeeded();
    }
  }

  /**
   * Overriding this to return false stops scroll-triggered loading and leaves out the
   * NetworkErrorCheck.
   */
  public boolean isLoadMoreEnabled() {
    return true;
  }

  /**
   * Returning false disables the swipe gesture and spinner, and makes the tips presenter show the
   * full loading view on refresh.
   */
  public boolean isRefreshEnabled() {
    return true;
  }

  public boolean shouldRefreshOnViewCreated() {
    return true;
  }

  @NonNull
  public abstract BaseItemAdapter<MODEL> createAdapter();

  @NonNull
  public abstract PagedCollection<?, MODEL> createPresenter();

  @NonNull
  public TipsCallback createTipsPresenter() {
    return TipsFactory.getInstance().createTipsCallback(this);
  }

  @NonNull
  public RecyclerView.LayoutManager createLayoutManager() {
    return new LinearLayoutManager(getContext());
  }

  public TipsCallback getTipsPresenter() {
    return mTipsPresenter;
  }



  public PagedCollection<?, MODEL> getPresenter() {
    return mPresenter;
  }

  /** The page list under the name the Kotlin pages read it ({@code pageList}): the presenter. */
  public PagedCollection<?, MODEL> getPageList() {
    return mPresenter;
  }

  @NonNull
  public List<Condition> createPageLists(Bundle bundle) {
    // Order matters because refresh stops at the first condition that passes; with load-more
    // disabled the list holds five checks.
    List<Condition> pageListList = new ArrayList<>();
    pageListList.add(new NotAttachedCheck(this));
    pageListList.add(new NoContentCheck(this));
    if (isLoadMoreEnabled()) {
      pageListList.add(new NetworkErrorCheck(this));
    }
    pageListList.add(new EmptyListCheck(this));
    pageListList.add(new StateCheck(this));
    pageListList.add(new LoadingCheck(this));
    return pageListList;
  }


  public int getTopShadowOffset() {
    return 0;
  }

  @Override
  public void onPageVisible() {
    super.onPageVisible();
    refresh();
  }

  @Override
  public void refresh() {
    if (getView() == null) {
      return;
    }
    // Posted to the view's message queue, so the checks see the state when the message runs rather
    // than when refresh was called.
    getView().post(
            () -> {
              // 1 marks a refresh requested by the page itself
              for (final Condition condition : pageLists) {
                if (condition.test(1)) {
                  stopRefreshing();
                  return;
                }
              }
              for (RefreshCallback refreshCallback : mRefreshCallbacks) {
                refreshCallback.onRefresh(1);
              }
              showRefreshing();
            });
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    pageLists = createPageLists(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(getLayoutResId(), container, false);
  }

  public int getLayoutResId() {
    return R.layout.base_refresh_recycler_list_layout;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Teardown order: detach the scroll listener, recycle holders and drop the adapter (any
    // throwable is only printed), then unregister from the presenter and destroy it if it is
    // observable.
    mRecyclerView.removeOnScrollListener(mScrollListener);
    try {
      getAdapter2().recycleHolders();
      mRecyclerView.setAdapter(null);
    } catch (Throwable e) {
      e.printStackTrace();
    }
    mPresenter.removeListener(this);
    if (mPresenter instanceof ObservableSource) {
      ((ObservableSource<?>) mPresenter).destroy();
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The recycler setup must come first: AdapterObserver wraps mAdapter, and the tips callback
    // reads the recycler view and the adapter wrapper.
    initRecyclerView();
    initSwipeRefresh();
    mPresenter = createPresenter();
    mPresenter.addListener(this);
    if (mPresenter instanceof ObservableSource) {
      ((ObservableSource<MODEL>) mPresenter).observe(new AdapterObserver<>(mAdapter));
    }
    mTipsPresenter = createTipsPresenter();
    mAdapter.setDelegate(this);


    if (shouldRefreshOnViewCreated()) {
      refresh();
    }
  }

  public final void initSwipeRefresh() {
    // A layout without refresh_layout has no swipe refresh; the field stays null and every later
    // use checks for that.
    mSwipeRefreshLayout = getView().findViewById(R.id.refresh_layout);
    if (mSwipeRefreshLayout == null) {
      return;
    }

    if (isRefreshEnabled()) {
      mSwipeRefreshLayout.setNestedScrollingEnabled(true);
      mSwipeRefreshLayout.setOnRefreshListener(
              () -> {
                // 0 marks a refresh started by the user's pull
                for (final Condition condition : pageLists) {
                  if (condition.test(0)) {
                    stopRefreshing();
                    return;
                  }
                }
                for (RefreshCallback refreshCallback : mRefreshCallbacks) {
                  refreshCallback.onRefresh(0);
                }
                showRefreshing();
              });
    } else {
      mSwipeRefreshLayout.setEnabled(false);
    }
  }

  public final void initRecyclerView() {
    mRecyclerView = getView().findViewById(R.id.recycler_view);
    mRecyclerView.addOnScrollListener(mScrollListener);
    // Item animations are turned off for this list.
    mRecyclerView.setItemAnimator(null);
    RecyclerView.LayoutManager layoutManager = createLayoutManager();
    mRecyclerView.setLayoutManager(layoutManager);
    mAdapter = createAdapter();
    // Stable ids are set before the adapter is wrapped and attached, since RecyclerView rejects
    // this change once the adapter has observers.
    mAdapter.setHasStableIds(true);
    mAdapterWrapper = new HeaderFooterAdapter(mAdapter);
    mRecyclerView.setAdapter(mAdapterWrapper);

    // Called after the adapter is attached to the recycler.
    mAdapterWrapper.configureLayoutManager(mRecyclerView);
  }

  @Override
  public void onLoadStart(boolean isRefresh, boolean isNewProgress) {
    // Events are ignored once the activity is gone or finishing; the tips callback reacts before
    // the listeners are told.
    if (getActivity() == null || getActivity().isFinishing()) {
      return;
    }
    mTipsPresenter.onResult(isRefresh);
    for (LoadCallback loadListener : mLoadListeners) {
      loadListener.onLoadStart(isRefresh, isNewProgress);
    }
  }

  public void updateItems(boolean isRefresh) {
    if (isRefresh) {
      // A refresh replaces the whole list and rebinds every item.
      mAdapter.setItems(mPresenter.getItems());
      mAdapter.notifyDataSetChanged();
    } else {
      // The diff is computed before setItems because the old list is read from the adapter;
      // detectMoves is true, so moved items are reported as moves.
      DiffUtil.DiffResult diffResult = DiffUtil
              .calculateDiff(new ListDiffCallback<>(mAdapter.getItems2(),
                      mPresenter.getItems()), true);
      ScrollOnUpdateCallback updateCallback = new ScrollOnUpdateCallback(mAdapter, mRecyclerView);
      mAdapter.setItems(mPresenter.getItems());
      // Updates are dispatched only after the adapter holds the new list, and the pending scroll
      // is applied once all of them have run.
      diffResult.dispatchUpdatesTo(updateCallback);
      updateCallback.applyPendingScroll();
    }
  }

  @Override
  public void onLoadSuccess(boolean isRefresh, boolean isNewProgress) {
    if (getActivity() == null || getActivity().isFinishing()) {
      return;
    }
    updateItems(isRefresh);
    // The failed and loading tips are cleared on every success; the empty tip is removed only when
    // items arrived.
    mTipsPresenter.onEmpty();
    mTipsPresenter.onStart();
    if (!mAdapter.isEmpty2()) {
      mTipsPresenter.onLoaded();
    }

    // Example: an empty adapter gets the empty tip through onLoading; items with hasMore2 hide the
    // no-more footer; items with no more pages show it through onFinish.
    if (mAdapter.isEmpty2()) {
      mTipsPresenter.onLoading();
    } else if (mPresenter.hasMore2()) {
      mTipsPresenter.onReload();
    } else {
      mTipsPresenter.onFinish();
    }

    if (isRefreshEnabled()) {
      CustomSwipeRefreshLayout swipeRefreshLayout = mSwipeRefreshLayout;
      if (swipeRefreshLayout != null) {
        swipeRefreshLayout.setRefreshing(false);
      }
    }
    // getCount comes from the stateful base; at zero, state 1 is set there.
    if (getCount() == 0) {
      onStateChanged(1);
    }
    for (LoadCallback loadListener : mLoadListeners) {
      loadListener.onLoadSuccess(isRefresh, isNewProgress);
    }
    // 重设topOffset
    mRecyclerView.setShowTopShadowWhenScroll(true);
    mRecyclerView.setTopShadowTranslateY(getTopShadowOffset());
  }

  @Override
  public void onLoadError(boolean isRefresh, Throwable throwable) {
    // The loading tips are cleared first; the spinner stops only for refresh errors, state 2 is
    // set when getCount is zero, and the tips callback then picks which failure tip to show.
    throwable.printStackTrace();
    mTipsPresenter.onStart();
    if (isRefresh && isRefreshEnabled()) {
      CustomSwipeRefreshLayout swipeRefreshLayout = mSwipeRefreshLayout;
      if (swipeRefreshLayout != null) {
        swipeRefreshLayout.setRefreshing(false);
      }
    }
    if (getCount() == 0) {
      onStateChanged(2);
    }
    mTipsPresenter.onError(isRefresh, throwable);
    for (LoadCallback loadListener : mLoadListeners) {
      loadListener.onLoadError(isRefresh, throwable);
    }
  }

  public RecyclerView getRecyclerView() {
    return mRecyclerView;
  }

  public CustomSwipeRefreshLayout getSwipeRefreshLayout() {
    return mSwipeRefreshLayout;
  }

  @NonNull
  public HeaderFooterAdapter getAdapterWrapper() {
    return mAdapterWrapper;
  }

  @NonNull
  public BaseItemAdapter<MODEL> getAdapter2() {
    return mAdapter;
  }

  /** The adapter under the name the Kotlin pages read it ({@code originAdapter}). */
  @NonNull
  public BaseItemAdapter<MODEL> getOriginAdapter() {
    return mAdapter;
  }
}
