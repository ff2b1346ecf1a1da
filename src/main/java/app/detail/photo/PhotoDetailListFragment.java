/*
 * Hosts a vertically paged detail list with one feed per page, inside a parent
 * PhotoDetailFragment, on top of BaseDetailFragment. createDataSource picks a paged source from
 * the cached PhotoParams holder and wraps it in a DetailFeedList; the base recycler fragment uses
 * that list as its presenter, and DetailAdapter renders its items. Page changes tag both the feed
 * being left and the feed now shown with FeedUtils.appendExpTag. When the detail was opened from
 * another list, the new index is also reported to TransitionRegistry. The fragment registers on
 * the default EventBus so user updates reach the adapter, and it passes state changes and load
 * errors to the parent fragment or to the user.
 */
package app.detail.photo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.module.impl.home.HomeIntentParams;
import com.dalrario.kwik.util.ToastUtil;
import com.dalrario.kwik.detail.widget.PageRecyclerView;
import com.xyz.library.inject.module.ModuleManager;

import photo.detail.base.BaseDetailFragment;
import app.detail.feedlist.DetailFeedList;
import app.detail.feedlist.FeedLogParams;
import app.detail.feedlist.ItemValueHelper;
import g.m.d.g0.t.adapter.DetailAdapter;
import app.logging.EventLogger;
import app.feed.load.EmptyPhotoList;
import app.feed.load.FeedPageLoader;
import app.feed.load.PhotoInfoPageLoader;
import app.detail.presenter.DetailHolder;
import app.detail.presenter.DetailPresenterSet;
import app.feed.model.UserResult;
import app.base.main.feed.util.FeedUtils;
import app.home.intent.HomeIntentFactory;
import app.core.presenter.Presenter2;
import app.realtimelog.cache.JsonParams;
import app.feed.sync.FeedSync;
import app.list.adapter.BaseItemAdapter;
import app.list.adapter.ItemViewHolder;
import app.base.ui.page.activity.statusbar.StatusBarUtils;
import app.paging.model.BasePagedModel;
import app.paging.model.PagedCollection;
import app.util.anim.TransitionRegistry;
import list.ListDiffCallback;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

public class PhotoDetailListFragment extends BaseDetailFragment {

  /**
   * Replaced by a fresh instance in every onViewCreated, with a back-reference to this fragment;
   * the base class passes it to bindModel through getController.
   */
  public DetailHolder controller;
  /**
   * Created only while null, so a single instance survives view recreation and stays attached to
   * the first view it was given.
   */
  public DetailPresenterSet viewHelper;
  /**
   * Stays 0 until onStart2 sets it to 1; getCount returns it as is.
   */
  public int pageState = 0;

  @Override
  public DetailHolder getController() {
    return controller;
  }

  @Override
  public Presenter2 getViewHelper() {
    return viewHelper;
  }

  @Override
  public void onPageChanged(PageRecyclerView view, int oldState, int newState) {
    super.onPageChanged(view, oldState, newState);
    // The base call has already bound the view helper to the old feed; this tag is skipped when
    // nothing changed or when the new state is -1.
    if (oldState != newState && newState != -1) {
      // oldState is used directly as an adapter position.
      DetailFeed oldFeed = getAdapter2().getItem(oldState);
      if (oldFeed != null) {
        FeedUtils.appendExpTag(oldFeed.getFeed(), "$s");
      }
    }
  }

  /**
   * Only an int key goes into the arguments; BaseDetailFragment.onCreate looks up PhotoParams in
   * its cache with it, so the params must be cached under that key before the fragment is created.
   */
  public static PhotoDetailListFragment newInstance(int currentHolder) {
    PhotoDetailListFragment fragment = new PhotoDetailListFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("key_arg_holder", currentHolder);
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * Sources are chosen in priority order: isDetail, then a supplied pageList, then photoId. For
   * example, with no pageList, a photoId of "x", a startIndex other than 2147483642 and
   * showSinglePage false, no branch assigns a source, so an EmptyPhotoList is used with autoPlay
   * false and keepPlaying true.
   */
  public final PagedCollection createDataSource() {
    PagedCollection dataSource = null;
    boolean autoPlay = false;
    boolean keepPlaying = true;
    if (holder.isDetail) {
      dataSource = new FeedPageLoader(holder.feed);
    } else if (holder.pageList != null) {
        dataSource = holder.pageList;
        autoPlay = holder.autoPlay;
        keepPlaying = holder.keepPlaying;
    } else if (!TextUtils.isEmpty(holder.photoId)) {
      // A startIndex of exactly 2147483642 loads by photo id with FeedPageLoader and turns on
      // autoplay; onLoadError checks the same value.
      if (holder.startIndex == 2147483642) {
        dataSource = new FeedPageLoader(holder.photoId);
        autoPlay = true;
      } else if (holder.showSinglePage) {
        dataSource = new PhotoInfoPageLoader(holder.photoId);
        autoPlay = true;
      }
    }
    if (dataSource == null) {
      dataSource = new EmptyPhotoList();
    }
    // Whichever source was chosen must be a BasePagedModel, or this cast throws.
    return new DetailFeedList((BasePagedModel) dataSource, autoPlay, keepPlaying);
  }

  /**
   * Returns null when there is no recycler, or when the view at the current position is not bound
   * or is not an ItemViewHolder.
   */
  public ItemViewHolder getCurrentViewHolder() {
    if (mRecyclerView == null) {
      return null;
    }
    int position = getCurrentPosition();
    RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(position);
    if (holder instanceof ItemViewHolder) {
      return (ItemViewHolder) holder;
    }
    return null;
  }

  @Override
  public BaseItemAdapter<DetailFeed> createAdapter() {
    // The adapter receives the shared holder params and the private per-fragment EventBus created
    // in the base onCreate.
    return new DetailAdapter(getContext(), holder, eventBus);
  }

  @Override
  public PagedCollection<?, DetailFeed> createPresenter() {
    // Each call builds a new DetailFeedList from the holder's current fields.
    return createDataSource();
  }

  @Override
  public void updateItems(boolean reset) {
    if (reset) {
      super.updateItems(true);
    } else {
      // Instead of a full refresh, the adapter's current list is diffed against the presenter's
      // items. The new list is set before the updates are dispatched, so the notifications match
      // the adapter's contents and the current page keeps its position.
      BaseItemAdapter<DetailFeed> oldAdapter = getAdapter2();
      ListDiffCallback<DetailFeed> callback = new ListDiffCallback<>(oldAdapter.getItems2(), getPresenter().getItems());
      androidx.recyclerview.widget.DiffUtil.DiffResult result = androidx.recyclerview.widget.DiffUtil.calculateDiff(callback);
      oldAdapter.setItems(getPresenter().getItems());
      result.dispatchUpdatesTo(oldAdapter);
    }
  }

  @Override
  public void onVisibilityChanged(boolean group, boolean visible) {
    super.onVisibilityChanged(group, visible);
    // Making the group visible goes to the page the detail was opened on.
    if (group) {
      scrollToPosition(holder.currentPage);
    }
  }

  /**
   * The current item is set before scrolling, so getCurrentPosition already reports the target; a
   * page change is then dispatched so listeners react even though there was no swipe.
   */
  public final void scrollToPosition(int position) {
    ((PageRecyclerView) mRecyclerView).setCurrentItem(position);
    ((PageRecyclerView) mRecyclerView).scrollToPage(position);
    ((PageRecyclerView) mRecyclerView).dispatchPageChanged(position, -1);
  }

  @Override
  public JsonParams getPlayerHelper() {
    // Returns null when no feed is on screen; otherwise log params are built from the feed and
    // startIndex.
    Feed feed = getCurrentFeed();
    if (feed != null) {
      return FeedLogParams.buildLogParams(feed, holder.startIndex);
    }
    return null;
  }

  @Override
  public void onStateChanged(int state) {
    // The parent must be a PhotoDetailFragment or the cast throws; the parent is null while
    // detached, and then the call is skipped.
    PhotoDetailFragment detailFragment = (PhotoDetailFragment) getParentFragment();
    if (detailFragment != null) {
      detailFragment.resetProfileFlag(state);
    }
  }

  @Override
  public void onLoadError(boolean service, Throwable error) {
    super.onLoadError(service, error);
    // A service error closes the screen after a toast, and when startIndex is 2147483642 it also
    // opens the home intent built by the HomeIntentFactory module. Any other error only shows a
    // network toast and the screen stays open.
    if (service) {
      ToastUtil.normal(R.string.photo_detail_view_post_unavailable);
      getActivity().finish();
      if (holder.startIndex == 2147483642) {
        startActivity(ModuleManager.getModule(HomeIntentFactory.class).createHomeIntent(new HomeIntentParams()));
      }
    } else {
      ToastUtil.error(R.string.network_unavailable);
    }
  }

  @Override
  public void onStart2() {
    PhotoDetailFragment detailFragment = (PhotoDetailFragment) getParentFragment();
    if (detailFragment != null) {
      detailFragment.clearProfileFlag();
    }
    // From now on getCount returns 1.
    pageState = 1;
  }

  @Override
  public int getCount() {
    return pageState;
  }

  @Override
  public int getDefaultStatus() {
    return 7;
  }

  @Override
  public String getPageTag() {
    return "ks://photo";
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // onViewCreated also registers, and EventBus throws if the same subscriber is registered
    // twice, so both places check first.
    if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
      org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_photo_detail, container, false);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Unregistered with the view; the next onViewCreated registers again.
    if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
      org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }
  }

  /**
   * Delivered on the main thread because the adapter's items are changed here.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(UserResult event) {
    FeedSync.syncUserInList(event.user, getAdapter2());
  }

  @Override
  public void onResume() {
    super.onResume();
    // Logged on every resume, not only the first.
    EventLogger.logDetailPage();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view,savedInstanceState);
    if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
      org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }
    StatusBarUtils.addPaddingToViews(view.findViewById(R.id.detail_back_view));
    if (viewHelper == null) {
      viewHelper = new DetailPresenterSet();
      viewHelper.attachView(view);
    }
    controller = new DetailHolder();
    controller.fragment = this;
    ((PageRecyclerView)mRecyclerView).addOnPageChangeListener(((PhotoDetailFragment)getParentFragment()));
    ((PageRecyclerView) mRecyclerView).addOnPageChangeListener((previousItem, currentState, futureState) -> {
      // Page-change events whose future state is -1 are ignored. For list-based entries, where
      // neither useCurrentFeed nor isDetail is set, the current feed's index in the DetailFeedList
      // is stored in TransitionRegistry under the holder's item value.
      if (futureState != -1) {
        Feed feed = getCurrentFeed();
        if (feed != null) {
          FeedUtils.appendExpTag(feed, "$s");
        }
        if (!holder.useCurrentFeed && !holder.isDetail) {
          int currentOtherPosition = ((DetailFeedList) getPresenter()).indexOf2(feed);
          TransitionRegistry.updatePosition(ItemValueHelper.getValue(holder), currentOtherPosition);
        }
      }
    });
  }
}
