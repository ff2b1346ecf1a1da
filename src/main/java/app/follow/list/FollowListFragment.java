/*
 * Base for the following and fans lists: onCreate reads the shown user's id from the arguments,
 * and subclasses supply the adapter, the loader, the texts and the count update. Load callbacks
 * keep the stored count and any active search up to date. Typing a search filters the loaded users
 * by name without reloading, and EventBus follow-status results patch matching rows in place. The
 * fragment registers with EventBus in onCreateView and unregisters in onDestroyView, so events
 * arrive only while a view exists.
 */
package app.follow.list;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.follow.widget.SearchActionBar;
import com.dalrario.kwik.model.user.Me;
import com.dalrario.kwik.model.user.User;
import com.dalrario.kwik.module.impl.follow.FollowIntentParams;
import com.dalrario.retrofit.model.KwaiException;

import org.greenrobot.eventbus.ThreadMode;

import app.common.ui.DensityUtils;
import app.decoration.LinearSpacingDecoration;
import app.feed.model.UserResult;
import app.follow.filter.SearchFilter;
import app.list.adapter.BaseItemAdapter;
import app.log.StackTraceLogger;
import app.paging.model.LoadCallback;
import app.ui.tips.TipsItem;
import app.user.util.UserPropertiesKt;
import app.util2.FormatUtils;
import app.util2.ObjectUtils;
import app.webutil.AppealHelper;
import g.m.d.y0.e.platformlist.PlatformListAdapter;
import g.m.d.y0.e.platformpick.SearchEmptyViewHolder;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import ui.recycler.tips.TipsCallback;
import ui.refresh.RefreshRecyclerFragment;

public abstract class FollowListFragment extends RefreshRecyclerFragment<User>
    implements SearchActionBar.SearchListener {
  /**
   * Id of the user whose list is shown, taken from the params' mReferer; subclasses pass it to
   * their adapter and loader.
   */
  public String userId;
  /**
   * True when userId is the signed-in user's id; it gates refreshIfEmpty.
   */
  public boolean isOwner;
  /**
   * Case-insensitive substring match on the display name; e.g. the keyword "Jo" matches a user
   * named "mojo".
   */
  public SearchFilter<User> filter = new SearchFilter<User>() {
    @Override
    public boolean matches(User model, String keyword) {
      return FormatUtils.toLowerCase(UserPropertiesKt.getName(model)).contains(FormatUtils.toLowerCase(keyword));
    }
  };
  public PlatformListAdapter pageAdapter;
  public SearchEmptyViewHolder stateView;
  public boolean isSearching;
  /**
   * The last search text, kept so onLoadSuccess can filter newly loaded pages the same way.
   */
  public String keyword;
  public RecyclerView recyclerView6;
  public LoadCallback scrollListener2;

  @Override
  public void onSearchText(String keyword) {
    this.keyword = keyword;
    this.filterUsers();
  }

  @Override
  public TipsCallback createTipsPresenter() {
    return createEmptyView();
  }

  @Override
  public void onSearchOpen() {
    isSearching = true;
    // Pull-to-refresh stays disabled until onSearchClose turns it back on.
    this.getSwipeRefreshLayout().setEnabled(false);
  }

  @Override
  public boolean canNotify() {
    return false;
  }

  @Override
  public void onLoadStart(boolean reset, boolean fromCache) {
    super.onLoadStart(reset, fromCache);
    refreshIfEmpty();
  }

  /**
   * For the owner only: when the loader holds no items at load start, the pageAdapter rows are
   * cleared and redrawn so no stale rows remain.
   */
  public final void refreshIfEmpty() {
    if (isOwner && ObjectUtils.isEmpty3(this.getPresenter().getItems())) {
      BaseItemAdapter adapter = pageAdapter;
      if (adapter != null) {
        adapter.clearItems();
        pageAdapter.notifyDataSetChanged();
      }
    }
  }

  @Override
  public void onLoadSuccess(boolean reset, boolean fromCache) {
    super.onLoadSuccess(reset, fromCache);
    // The count is updated before re-filtering, from the loader's full list rather than the
    // filtered rows.
    updateFollowCount();
    if (!TextUtils.isEmpty(keyword)) {
      filterUsers();
    }
  }

  public final TipsCallback createEmptyView() {
    String title = getEmptyTitle();
    String content = getEmptyContent();
    TipsItem emptyView = new TipsItem(this, null, title, content, null, null);
    emptyView.setTopPadding(DensityUtils.dpToPx(150.0F));
    emptyView.showErrorTips = true;
    return emptyView;
  }

  /**
   * This needs stateView, which exists only after onViewCreated has run. While searching, the
   * state view follows whether the filtered adapter is empty; otherwise onLoaded resets it.
   */
  public final void filterUsers() {
    filter.filter(this, keyword);
    if (isSearching) {
      updateStateView();
    } else {
      stateView.onLoaded();
    }
  }

  public final void updateStateView() {
    BaseItemAdapter adapter = getAdapter2();
    // An empty filtered result calls onLoading and any match calls onLoaded; e.g. the keyword "zz"
    // with no matching names leaves the adapter empty.
    if (adapter.isEmpty2()) {
      stateView.onLoading();
    } else {
      stateView.onLoaded();
    }
  }

  public final void updateFollowCount() {
    // Both checks are needed: hasMore2() being false means every page is loaded, so the size is a
    // total, and only the signed-in user's own counts are stored in Me.
    if (!getPresenter().hasMore2() && TextUtils.equals(userId, Me.getInstance().getUserId())) {
      updateCount();
    }
  }

  @Override
  public void onLoadError(boolean reset, Throwable throwable) {
    super.onLoadError(reset, throwable);
    StackTraceLogger.logStackTrace(throwable);
    // Every error is logged; a KwaiException with an appeal error code also closes the activity.
    if (throwable instanceof KwaiException && AppealHelper.isAppealCode(((KwaiException) throwable).mErrorCode)) {
      getActivity().finish();
    }
  }

  @Override
  public void onSearchClose() {
    isSearching = false;
    this.getSwipeRefreshLayout().setEnabled(true);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    FollowIntentParams params = getArguments().getParcelable("extra_follow_params");
    // The params are dereferenced here, so this fragment needs an arguments bundle that carries
    // them.
    userId = params.mReferer;
    isOwner = TextUtils.equals(Me.getInstance().getUserId(), userId);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The guard matters because onCreateView can run again for the same fragment, and EventBus
    // throws if an already registered subscriber registers again.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void onDestroyView() {
    EventBus.getDefault().unregister(this);
    super.onDestroyView();
    if (pageAdapter != null) {
      pageAdapter.recycleHolders();
    }
    if (recyclerView6 != null) {
      recyclerView6.setAdapter(null);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(UserResult result) {
    if (result.error == null && result.user != null) {
      for (User item : getAdapter2().getItems2()) {
        if (item.equals(result.user)) {
          UserPropertiesKt.syncFollowStatus(item, result.user);
          getAdapter2().notifyDataSetChanged();
          break;
        }
      }
    }
  }

  public abstract String getEmptyTitle();

  public abstract String getEmptyContent();

  public abstract String getTitle();

  public abstract void updateCount();

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    getRecyclerView().setVerticalScrollBarEnabled(false);
    getRecyclerView().addItemDecoration(new LinearSpacingDecoration(DensityUtils.dpToPx(8.0F), DensityUtils.dpToPx(12.0F)));
    stateView = new SearchEmptyViewHolder(getRecyclerView());
    // scrollListener2 is added to the loader only if it was set before the view was created;
    // setting it later has no effect here.
    if (scrollListener2 != null) {
      // 动态增加一个监听器
      getPresenter().addListener(scrollListener2);
    }
  }
}
