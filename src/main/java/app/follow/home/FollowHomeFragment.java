/*
 * Shows the home feed of posts from followed users, built on TagFeedFragment with a follow-feed
 * presenter, a recommend-users tips presenter and an optional header of recommended users. Posts
 * published locally reach the top through insertFeedAtTop and are kept in pendingFeeds, which
 * mergePendingFeeds re-applies on every successful load until the server list contains them.
 * Refreshes requested while the fragment is not resumed are queued in pendingTasks.
 * runPendingTasks runs them from onResume and onPageVisible once the fragment is also the active
 * pager page. Main-thread EventBus events trigger refreshes, full resets and single-feed removals,
 * and the tips presenter is registered in onViewCreated and unregistered in onDestroyView.
 */
package app.follow.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.core.badge.BadgeManager;
import app.feed.model.FeedPosition;
import app.feed.model.RefreshFeedEvent;
import app.feed.model.ResetFeedEvent;
import app.feed.model.UserResult;
import app.follow.home.deferred.PendingTaskHost;
import app.follow.home.deferred.ResumeDeferredTask;
import app.follow.home.feed.FollowFeedPresenter;
import app.follow.pymk.RecommendUsersPresenter;
import app.homepage.pymk.PymkListHolder;
import app.homepage.pymk.PymkListPresenter;
import app.homepage.pymk.RefreshPymkEvent;
import app.list.adapter.BaseItemAdapter;
import app.model.content.WorksUserInfo;
import app.net.retrofit.NetworkServices;
import app.network.rx.ResponseMapper;
import app.network.scheduler.RxSchedulers;
import app.paging.model.BasePagedModel;
import app.paging.model.ItemCollection;
import app.paging.model.PagedCollection;
import app.pager.bridge.FragmentPageChecks;
import app.publish.result.PublishNotificationPresenter;
import app.publish.upload.WifiRetryUploadManager;
import app.util2.ObjectUtils;
import app.util2.ThreadUtils;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.user.Me;

import androidx.annotation.NonNull;

import feed.blocklist.PhotoReducer;
import home.feed.list.HomeFeedAdapter;
import home.feed.list.TagFeedFragment;
import home.tab.state.PageListCondition;
import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import ui.recycler.condition.Condition;
import ui.recycler.condition.EmptyListCheck;
import ui.recycler.condition.LoadingCheck;
import ui.recycler.condition.NoContentCheck;
import ui.recycler.condition.NotAttachedCheck;
import ui.recycler.condition.StateCheck;
import ui.recycler.tips.TipsCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Home feed with my follow users
 */
public class FollowHomeFragment extends TagFeedFragment implements PendingTaskHost {
    /**
     * Feeds inserted locally at the top that the loaded list has not yet been seen to contain; it
     * is a copy-on-write list, so mergePendingFeeds can remove entries while iterating over it.
     */
    public final CopyOnWriteArrayList<Feed> pendingFeeds = new CopyOnWriteArrayList<>();
    /**
     * Refresh actions held back until the fragment is resumed and the active page; postPendingTask
     * and scheduleRefresh fill it, and runPendingTasks empties it.
     */
    public final List<Runnable> pendingTasks = new ArrayList<>();
    /**
     * Holder and presenter for the recommended-users header stay null until showRecommendUsers
     * first runs, which is why callers check both before binding.
     */
    public PymkListHolder recommendAdapter;
    public View headerView;
    public PymkListPresenter userRecommendHelper;
    /**
     * Created in onViewCreated; it saves and restores its own state alongside the page state and
     * hands locally published feeds to the listener that calls insertFeedAtTop.
     */
    public PublishNotificationPresenter recommendPresenter;

    @NonNull
    @Override
    public BaseItemAdapter createAdapter() {
        // getArguments() must be non-null and hold tag_id, which is passed to the adapter's
        // setState under key 1.
        BaseItemAdapter adapter = new HomeFeedAdapter(3, getListType(), new PhotoReducer(this));
        adapter.setState(1, getArguments().getInt("tag_id"));
        return adapter;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        RecyclerView.LayoutManager layoutManager = super.createLayoutManager();
        layoutManager.setItemPrefetchEnabled(false);
        return layoutManager;
    }

    @NonNull
    @Override
    public List<Condition> createPageLists(Bundle parcel) {
        List<Condition> conditions = new ArrayList<>();
        // ResumeDeferredTask comes first; while the fragment is not resumed it queues
        // showRefreshing as a pending task instead of refreshing now.
        conditions.add(new ResumeDeferredTask(this));
        conditions.add(new PageListCondition(parcel, this));
        conditions.add(new NotAttachedCheck(this));
        conditions.add(new NoContentCheck(this));
        conditions.add(new EmptyListCheck(this));
        conditions.add(new StateCheck(this));
        conditions.add(new LoadingCheck(this));
        return conditions;
    }

    @Override
    public TipsCallback createTipsPresenter() {
        return new RecommendUsersPresenter(this);
    }

    @Override
    public int getListType() {
        return 16;
    }

    @Override
    public void onLoadSuccess(boolean scrollToTop, boolean fresh) {
        // Locally inserted feeds are merged into the page list before super.onLoadSuccess, so the
        // superclass already sees them.
        mergePendingFeeds();
        if (scrollToTop) {
            // On a load that scrolls to top, a non-empty list fetches recommended users for the
            // header, while an empty list rebinds any existing header to an empty user list.
            if (getPageList().getItems().size() > 0) {
                loadRecommendUsers();
            } else {
                if (userRecommendHelper != null && recommendAdapter != null) {
                    userRecommendHelper.bindModel(new ArrayList<WorksUserInfo>(), recommendAdapter);
                }
            }
        }
        super.onLoadSuccess(scrollToTop, fresh);
        // Runs after the superclass has handled the load and removes badge 4 if it has a count.
        if (scrollToTop) {
            reportRecommendShown();
        }
    }

    @Override
    public void putPageState(Map outState) {
        super.putPageState(outState);
        if (recommendPresenter != null) {
            recommendPresenter.onSaveState(outState);
        }
    }

    @Override
    public void restoreState(Map outState) {
        // For a logged-out user the saved page list is emptied before the superclass restores it,
        // so no earlier feed comes back; the same object is put back under pageList.
        if (!Me.getInstance().isLoggedIn()) {
            ItemCollection pageList = (PagedCollection) outState.get("pageList");
            if (pageList != null) {
                pageList.clear();
                outState.put("pageList", pageList);
            }
        }
        super.restoreState(outState);
        if (recommendPresenter != null) {
            recommendPresenter.onRestoreState(outState);
        }
    }


    @Override
    public String getPageTag() {
        return "home_follow";
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserResult event) {
        // Failed results are ignored, and so is a success while the fragment is resumed and the
        // tips presenter already has content; otherwise the feed refreshes.
        if (event.failed) {
            return;
        }
        if (isResumed() && getTipsPresenter().hasContent()) {
            return;
        }
        refresh();
    }

    @Override
    public int getDefaultStatus() {
        return 2;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshFeedEvent event) {
        showRefreshing();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResetFeedEvent event) {
        // Drops every local copy of the feed: page list, adapter items, pending feeds, queued
        // Wi-Fi retry uploads and the recommended-users list, then refreshes from scratch.
        getPageList().clear();
        getAdapter2().clearItems();
        pendingFeeds.clear();
        WifiRetryUploadManager.getInstance().clearTasks();
        if (userRecommendHelper != null && recommendAdapter != null) {
            userRecommendHelper.bindModel(new ArrayList<WorksUserInfo>(), recommendAdapter);
        }
        showRefreshing();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshPymkEvent event) {
        showRefreshing();
    }

    /**
     * Keeps loadRecommendUsers to one request at a time; both the success and error callbacks
     * reset it.
     */
    public boolean loadingRecommend = false;

    public final void loadRecommendUsers() {
        if (Me.getInstance().isLoggedIn() && !loadingRecommend) {
            loadingRecommend = true;
            NetworkServices.getApiService()
                    .getRecommendUsers(2, Me.getInstance().getUserId(), false)
                    .map(new ResponseMapper<>())
                    .observeOn(RxSchedulers.AppSchedulers)
                    .subscribe(response -> {
                        loadingRecommend = false;
                        // The response can arrive after the view is gone, and then nothing is
                        // touched.
                        if (getView() == null) {
                            return;
                        }
                        if (!ObjectUtils.isEmpty3(response.mRecommendUsers)) {
                            showRecommendUsers(response.mRecommendUsers);
                        } else {
                            // An empty recommendation list detaches an existing header and
                            // reconfigures the layout manager for the changed adapter.
                            if (headerView != null) {
                                getAdapterWrapper().removeHeader(headerView);
                                getAdapterWrapper().configureLayoutManager(getRecyclerView());
                            }
                        }
                    }, throwable -> {
                        loadingRecommend = false;
                    });
        }
    }

    public final void showRecommendUsers(List<WorksUserInfo> users) {
        // The header is attached first; each call then creates a new holder and presenter and
        // binds them to that header view.
        ensureHeaderView();
        recommendAdapter = new PymkListHolder(mRecyclerView);
        userRecommendHelper = new PymkListPresenter();
        userRecommendHelper.attachView(headerView);
        userRecommendHelper.bindModel(users, recommendAdapter);
    }

    public final void reportRecommendShown() {
        BadgeManager badge = BadgeManager.getInstance();
        if (badge.getCount(4) > 0) {
            badge.remove(4);
        }
    }

    @Override
    public void onPageVisible() {
        super.onPageVisible();
        // On becoming visible, a positive badge 4 count triggers a refresh, and then queued tasks
        // run.
        refreshIfNewFeeds();
        runPendingTasks();
    }


    public final void runPendingTasks() {
        // onResume and onPageVisible both call this, so tasks wait until the fragment is both
        // resumed and the active pager page.
        if (!FragmentPageChecks.isActivePageFragment(this)) {
            return;
        }
        // Tasks run in the order they were posted and the list is cleared afterwards, so each one
        // runs once.
        for (Runnable r : pendingTasks) {
            r.run();
        }
        pendingTasks.clear();
    }

    @Override
    public void postPendingTask(Runnable runnable) {
        // Null runnables are dropped.
        if (runnable != null) {
            pendingTasks.add(runnable);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_follow_home, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with onViewCreated: the tips presenter is registered again for each new view, so
        // unregistering here keeps EventBus from getting a second registration of the same
        // subscriber.
        recommendPresenter.destroy();
        EventBus.getDefault().unregister(getTipsPresenter());
    }

    @Override
    public void onResume() {
        super.onResume();
        runPendingTasks();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recommendPresenter = new PublishNotificationPresenter();
        recommendPresenter.attachView(view);
        recommendPresenter.bindModel(Unit.INSTANCE, Unit.INSTANCE);
        // A feed handed over by the presenter scrolls the list to the top, is inserted at position
        // 0, and a refresh follows after a 5-second delay.
        recommendPresenter.setFeedListener(feed -> {
            getRecyclerView().scrollToPosition(0);
            insertFeedAtTop(feed);
            scheduleRefresh();
        });
        EventBus.getDefault().register(getTipsPresenter());
    }

    public final void insertFeedAtTop(Feed feed) {
        // Also kept in pendingFeeds, so a reload that does not yet contain the feed still shows it
        // at the top.
        pendingFeeds.add(feed);
        getPageList().add(0, feed);
        getAdapter2().insertItem(0, feed);
        getAdapter2().notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final FeedPosition event) {
        // Only events with position 6 remove the feed, from pendingFeeds and the adapter; if the
        // adapter is left empty, the feed refreshes.
        if (event.position == 6) {
            removeFeed(event.feed);
            removeFeedFromAdapter(event.feed);
            if (ObjectUtils.isEmpty3(getAdapter2().getItems2())) {
                showRefreshing();
            }
        }
    }

    @Override
    public BasePagedModel<?, Feed> createPresenter() {
        return new FollowFeedPresenter();
    }

    public final void scheduleRefresh() {
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                // After 5000 ms, a fragment no longer added does nothing, one added but not
                // resumed queues showRefreshing for runPendingTasks, and a resumed one refreshes
                // at once.
                if (isAdded()) {
                    if (!isResumed()) {
                        pendingTasks.add(new Runnable() {
                            @Override
                            public void run() {
                                showRefreshing();
                            }
                        });
                    } else {
                        showRefreshing();
                    }
                }
            }
        }, 5000L);
    }

    public final void refreshIfNewFeeds() {
        BadgeManager b = BadgeManager.getInstance();
        if (b.getCount(4) > 0) {
            showRefreshing();
        }
    }

    public final void removeFeed(Feed feed) {
        if (feed == null) {
            return;
        }
        // Only the first pendingFeeds entry equal to the feed is removed.
        Iterator<Feed> it = pendingFeeds.iterator();
        while (it.hasNext()) {
            Feed item = it.next();
            if (feed.equals(item)) {
                pendingFeeds.remove(item);
                break;
            }
        }
    }

    public final void mergePendingFeeds() {
        List<Feed> photos = getPageList().getItems();
        if (pendingFeeds.size() == 0) {
            return;
        }
        // Pending feeds are matched to loaded ones by photo id. Example: pending [A, B], loaded
        // [C]: neither matches, so A is added at 0 and then B at 0, giving [B, A, C], and both
        // stay pending. With loaded [A, C], A leaves pendingFeeds and only B is added.
        for (Feed item : pendingFeeds) {
            boolean exists = false;
            for (Feed photo : photos) {
                if (!item.mPhoto.mId.equals(photo.mPhoto.mId)) {
                    continue;
                }
                exists = true;
                pendingFeeds.remove(item);
                break;
            }
            if (!exists) {
                getPageList().add(0, item);
            }
        }
    }

    public final void removeFeedFromAdapter(Feed feed) {
        if (feed == null) {
            return;
        }
        if (getAdapter2() == null || getAdapter2().getItems2() == null) {
            return;
        }
        // indexOf finds the first adapter item equal to the feed; a feed not in the adapter leaves
        // it untouched.
        int index = getAdapter2().getItems2().indexOf(feed);
        if (index != -1) {
            getAdapter2().removeAt(index);
            getAdapter2().notifyDataSetChanged();
        }
    }

    public final void ensureHeaderView() {
        // An existing header is reused and re-added only when it has no parent, as after
        // removeHeader; otherwise it is inflated once and added.
        if (headerView != null) {
            if (headerView.getParent() == null) {
                getAdapterWrapper().addHeader(headerView);
                getAdapterWrapper().configureLayoutManager(getRecyclerView());
            }
            return;
        }
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.follow_recommend_users_layout, null);
        getAdapterWrapper().addHeader(headerView);
        getAdapterWrapper().configureLayoutManager(getRecyclerView());
    }
}
