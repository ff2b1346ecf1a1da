/*
 * Shows a pull-to-refresh list in which each row is one friend from a status feed page. The loader
 * asks the status API for a page of PAGE_SIZE statuses, starting from the previous page's cursor.
 * groupByFriend folds that page into one FriendsStatusItem per user, and the adapter binds each
 * one through FriendPresenter. The set of unvisited ids is read from the activity's intent once,
 * when the loader is created, and shared by every page it loads.
 */
package base.lib.app.status.friend;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.lazy.LazyValue;
import app.list.adapter.BaseItemAdapter;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import app.net.retrofit.ApiClient;
import app.network.RetrofitFactory;
import app.network.rx.ResponseMapper;
import app.network.scheduler.RxSchedulers;
import app.paging.PagedListLoader;
import app.user.util.UserPropertiesKt;
import app.util2.ViewUtils;
import base.lib.app.status.friend.model.FriendsStatusItem;
import ui.refresh.RefreshRecyclerFragment;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.response.FeedResponse;
import com.dalrario.kwik.module.impl.status.StatusHeaderItem;
import com.dalrario.kwik.status.R;
import com.dalrario.kwik.status.api.StatusApiService;
import com.dalrario.kwik.status.friend.response.FriendsStatusResponse;
import com.dalrario.router.RouterType;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The friends' statuses, a page of the status feed at a time, one row a friend: their name, how
 * many statuses the page holds, and a mark when the screen was opened with their status unvisited.
 */
public class FriendsStatusFragment extends RefreshRecyclerFragment<FriendsStatusItem> {

  /** The unvisited status headers that the status list intent carries. */
  public static final String KEY_UNVISITED_STATUS = "key_unvisited_status";
  public static final int PAGE_SIZE = 20;

  /**
   * Built on first use and then shared by every loader, on the API host, with replies on the IO
   * scheduler.
   */
  private static final LazyValue<StatusApiService> SERVICE = new LazyValue<>(
      () -> RetrofitFactory.buildRetrofit(new ApiClient(RouterType.API, RxSchedulers.IoScheduler)).build()
          .create(StatusApiService.class));

  @NonNull
  @Override
  public BaseItemAdapter<FriendsStatusItem> createAdapter() {
    return new BaseItemAdapter<FriendsStatusItem>() {
      @Override
      public View createView(ViewGroup parent, int viewType) {
        return ViewUtils.inflate3(parent, R.layout.list_item_friends_status);
      }

      @Override
      public ItemPresenter<FriendsStatusItem> createPresenter(int viewType) {
        ItemPresenter<FriendsStatusItem> presenter = new ItemPresenter<>();
        // Every row has the same view type, so a single child presenter binds the whole row.
        presenter.addChild(0, new FriendPresenter());
        return presenter;
      }
    };
  }

  @NonNull
  @Override
  public PagedListLoader<FriendsStatusResponse, FriendsStatusItem> createPresenter() {
    // The ids are copied into a new set now, so a later change to the intent does not reach this
    // loader.
    return new FriendsStatusLoader(unvisitedIds());
  }

  /** The ids of the headers the screen was opened with (a header is one friend's statuses). */
  public Set<String> unvisitedIds() {
    Set<String> ids = new HashSet<>();
    // Before the fragment is attached there is no activity; that case, a missing intent or a
    // missing extra all give an empty set, so no row is marked.
    Intent intent = getActivity() != null ? getActivity().getIntent() : null;
    List<StatusHeaderItem> headers = intent != null ? intent.getParcelableArrayListExtra(KEY_UNVISITED_STATUS) : null;
    if (headers != null) {
      for (StatusHeaderItem header : headers) {
        ids.add(header.itemId);
      }
    }
    return ids;
  }

  /** Groups a feed page's statuses by friend, in the order each friend first appears. */
  public static FriendsStatusResponse groupByFriend(FeedResponse page, Set<String> unvisitedIds) {
    // A LinkedHashMap keeps rows in first-appearance order: statuses by A, B, A give two rows, A
    // first with two statuses, then B with one.
    Map<String, FriendsStatusItem> friends = new LinkedHashMap<>();
    if (page.mFeeds != null) {
      for (Feed feed : page.mFeeds) {
        String userId = UserPropertiesKt.getUserId(feed.mUser);
        FriendsStatusItem item = friends.get(userId);
        if (item == null) {
          item = new FriendsStatusItem(feed.mUser);
          // Decided once, when the friend's row is created; later statuses of the same friend only
          // join its list.
          item.mUnvisited = unvisitedIds.contains(userId);
          friends.put(userId, item);
        }
        item.mStatuses.add(feed);
      }
    }
    FriendsStatusResponse response = new FriendsStatusResponse(new ArrayList<>(friends.values()));
    // The cursor is carried over so the next page continues after this one, even though the items
    // were regrouped.
    response.mCursor = page.mCursor;
    return response;
  }

  public static class FriendsStatusLoader extends PagedListLoader<FriendsStatusResponse, FriendsStatusItem> {
    private final Set<String> unvisitedIds;

    public FriendsStatusLoader(Set<String> unvisitedIds) {
      this.unvisitedIds = unvisitedIds;
    }

    @Override
    public Observable<FriendsStatusResponse> createNetworkSource() {
      // A first page, or a loader with no earlier reply, asks with a null cursor; any later page
      // uses the cursor of the last response.
      String cursor = isFirstPage() || getResponse() == null ? null : getResponse().getCursor();
      return SERVICE.get().getStatusList(cursor, PAGE_SIZE)
          .map(new ResponseMapper<>())
          .map(page -> groupByFriend(page, unvisitedIds));
    }
  }

  /** Binds a friend's row. */
  public static class FriendPresenter extends ItemPresenter<FriendsStatusItem> {
    @Override
    public void onBind(FriendsStatusItem item, ItemViewHolder.HolderContext context) {
      super.onBind(item, context);
      ((TextView) findViewById(R.id.name)).setText(UserPropertiesKt.getName(item.mUser));
      ((TextView) findViewById(R.id.status_count)).setText(
          getViewContext().getResources().getQuantityString(R.plurals.friends_status_count, item.mStatuses.size(),
              item.mStatuses.size()));
      // GONE rather than INVISIBLE, and set on every bind, because rows are recycled and a reused
      // row must not keep another friend's mark.
      findViewById(R.id.unvisited_mark).setVisibility(item.mUnvisited ? View.VISIBLE : View.GONE);
    }
  }
}
