/*
 * Shows a user's posts as a paged list and, on the home activity, keeps that list in step with
 * local publishing and drafts. Items come from a PostPhotoSource presenter and are pushed into a
 * ProfileFeedAdapter, which may put a draft entry first. When an upload starts, its feed is kept
 * in the feeds list and added at the top of the presenter. After each successful load,
 * reinsertDraftFeeds re-adds those the server list lacks and drops those it already has.
 * Main-thread EventBus handlers update draft state, remove deleted feeds, and sync changed feeds,
 * photos, users and favorites into the adapter.
 */
package app.profile.feed;

import org.greenrobot.eventbus.EventBus;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalrario.kwik.draft.model.Draft;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.user.Me;
import com.dalrario.kwik.model.user.User;
import com.dalrario.kwik.profile.R;

import app.common.ui.DensityUtils;
import app.common.ui.ResourceUtils;
import app.feed.model.UserLoggedOutEvent;
import app.feed.model.FeedHolder;
import app.feed.model.FeedPosition;
import app.feed.model.ItemRecord;
import app.feed.model.ToggleState;
import app.feed.model.UserResult;
import app.profile.ProfileListFragment;
import app.profile.feed.adapter.ProfileFeedAdapter;
import app.publish.PublishListenerDefaults;
import app.publish.PublishManager;
import app.publish.PublishTask;
import app.publish.PublishTaskUtil;
import app.publish.upload.UploadRequest;
import app.paging.model.PagedCollection;
import app.util2.ObjectUtils;
import app.util2.ThreadPools;
import app.list.adapter.BaseItemAdapter;
import app.ui.tips.ProfileTipsPresenter;
import ui.recycler.tips.TipsCallback;
import app.activity.check.ActivityChecks;
import app.draft.anim.DraftManager;
import app.draft.data.DraftPath;
import app.draft.data.DraftPathInfo;
import app.draft.data.DraftTagList;
import app.base.main.feed.util.FeedUtils;
import app.feed.sync.FeedSync;
import app.user.util.UserIdKt;
import app.user.util.UserPropertiesKt;
import profile.post.source.PostPhotoSource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

public class ProfileFeedFragment extends ProfileListFragment<Object> implements PublishManager.PublishListener {

    /**
     * Feeds whose upload started here, held until a loaded page contains a feed with the same
     * photo id; cleared on logout.
     */
    public final List<Feed> feeds = new ArrayList<>();
    /**
     * Id of the draft behind the draft entry, compared with DraftPathInfo paths to decide whether
     * position 0 needs rebinding; empty until a draft is found or a DraftPath event arrives.
     */
    public String draftId = "";
    /**
     * Whether the adapter shows the draft entry at position 0; it is only set true on the home
     * activity.
     */
    public boolean hasDraft;

    @Override
    @androidx.annotation.NonNull
    public BaseItemAdapter<Object> createAdapter() {
        // Uses hasDraft as it stands when the adapter is built; later changes reach the adapter
        // through setDraftShown.
        boolean shown = hasDraft && ActivityChecks.isHome(getActivity());
        return new ProfileFeedAdapter(shown);
    }

    @androidx.annotation.NonNull
    @Override
    public PagedCollection createPresenter() {
        // With no user the source gets an empty id, and refresh refuses to load for an empty or
        // "0" id.
        return new PostPhotoSource(user == null ? "" : UserPropertiesKt.getUserId(user));
    }

    @androidx.annotation.NonNull
    @Override
    public TipsCallback createTipsPresenter() {
        boolean isHome = ActivityChecks.isHome(getActivity());
        // The hint line is only supplied on home; elsewhere it is null.
        String hint = isHome ? ResourceUtils.getString(R.string.profile_no_post_content) : null;
        ProfileTipsPresenter tipsAdapter = new ProfileTipsPresenter(this, ResourceUtils.getString(R.string.profile_no_post_title), hint) {

            @Override
            public void onLoading() {
                super.onLoading();
                // The owner, a public account, or a followed private account gets the normal empty
                // title and a ToggleState(true) post; any other viewer gets the privacy tip
                // instead and no event.
                if (UserIdKt.isSameUser(Me.getInstance(), user) || !UserPropertiesKt.isPrivateUser(user) || user.isFollowing) {
                    EventBus.getDefault().post(new ToggleState(true));
                    getEmptyTitle().setText(ResourceUtils.getString(R.string.profile_no_post_title));
                } else {
                    getEmptyTitle().setText(ResourceUtils.getString(R.string.profile_privicy_tip_text));
                }
            }

            @Override
            public void onLoaded() {
                super.onLoaded();
                // Pairs with the ToggleState(true) that onLoading may post.
                EventBus.getDefault().post(new ToggleState(false));
            }

            @Override
            public void onResult(boolean foreground) {
                // Any row suppresses the tip result, including the draft entry, because the
                // adapter's count adds one for it; a lone draft therefore keeps the list visible.
                if (ProfileFeedFragment.this.getAdapter2().getItemCount() > 0) {
                    return;
                }
                super.onResult(foreground);
            }
        };
        tipsAdapter.withMinHeight(DensityUtils.dpToPx(300.0F));
        return tipsAdapter;
    }

    @Override
    public void updateItems(final boolean notify) {
        // Replaces the adapter items with the presenter's whole list and redraws every row; the
        // notify flag is not read.
        getAdapter2().setItems(getPresenter().getItems());
        getAdapter2().notifyDataSetChanged();
    }

    @Override
    public void onLoadSuccess(boolean firstPage, boolean fromCache) {
        // Local feeds are merged into the presenter before the base load handling runs, so that
        // handling sees the merged items.
        reinsertDraftFeeds();
        super.onLoadSuccess(firstPage, fromCache);
    }

    public final void removeLocalFeed(Feed feed) {
        if (feed == null) {
            return;
        }
        // Only the first element equal by Feed.equals is removed, unlike reinsertDraftFeeds, which
        // matches by photo id.
        for (int i = 0; i < feeds.size(); i++) {
            if (feed.equals(feeds.get(i))) {
                feeds.remove(feeds.get(i));
                return;
            }
        }
    }

    // Re-adds locally published feeds that the loaded list doesn't contain yet.
    public final void reinsertDraftFeeds() {
        final List<Object> items = getPresenter().getItems();
        if (feeds.size() == 0) return;
        Iterator<Feed> iterator = feeds.iterator();
        while (iterator.hasNext()) {
            boolean done = false;
            Feed localFeed = iterator.next();
            for (Object item : items) {
                if (!(item instanceof Feed)) continue;
                Feed serverFeed = (Feed) item;
                // A server copy with the same photo id ends local tracking; removing through the
                // iterator avoids a ConcurrentModificationException on feeds.
                if (TextUtils.equals(localFeed.mPhoto.mId, serverFeed.mPhoto.mId)) {
                    iterator.remove();
                    done = true;
                    break;
                }
            }
            if (!done) {
                // Each unmatched feed goes to index 0, so if local feeds A then B are both
                // unmatched, B ends up above A; they stay in feeds for the next load.
                getPresenter().add(0, localFeed);
            }
        }
    }

    @Override
    public void refresh() {
        // On the home activity a refresh is skipped while no user is signed in (hasNoServiceToken
        // is true when a service token is held, Me.kt:58).
        if (ActivityChecks.isHome(getActivity()) && (!Me.getInstance().hasNoServiceToken())) {
            return;
        }
        // A missing or "0" user id stops the load before the base refresh.
        if (TextUtils.isEmpty(UserPropertiesKt.getUserId(user)) || TextUtils.equals(UserPropertiesKt.getUserId(user), "0")) {
            return;
        }
        super.refresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The draft lookup only happens for the user's own profile on home; otherwise hasDraft
        // stays false.
        if (ActivityChecks.isHome(getActivity()) && UserIdKt.isSameUser(Me.getInstance(), user)) {
            Draft draft = DraftManager.getLatestDraft(Me.getInstance().getUserId());
            if (draft != null) {
                hasDraft = true;
                draftId = draft.id;
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (ActivityChecks.isHome(getActivity())) {
            // Registration and removal in onDestroyView use the same home check, so each view adds
            // and removes the listener once.
            PublishManager.getInstance().addListener(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (ActivityChecks.isHome(getActivity())) {
            PublishManager.getInstance().removeListener(this);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onUploadStart(PublishTask task) {
        // Hides the empty tip because a row is about to be added.
        getTipsPresenter().onLoaded();

        Feed feed = PublishTaskUtil.getFeed(task);
        // Tracking the feed lets a reload that does not yet include it put it back.
        feeds.add(feed);
        // Both presenter and adapter get the feed, so the row appears before the next updateItems
        // pass.
        getPresenter().add(0, feed);
        getAdapter2().insertItem(0, feed);
        getAdapter2().notifyDataSetChanged();
        UploadRequest uploadRequest = task.params.uploadSource;
        // Without an upload source there is no draft to delete.
        if (uploadRequest == null) return;
        final String draftId = uploadRequest.draftId;
        if (!TextUtils.isEmpty(draftId)) {
            // Deletion runs on the IO pool, off the main thread. The local draftId shadows the
            // field, which keeps its value.
            ThreadPools.ioExecutor.submit(() -> {
                DraftManager.deleteDraft(draftId);
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedPosition event) {
        // Only the owner's list reacts.
        if (!UserIdKt.isSameUser(Me.getInstance(), user)) {
            return;
        }
        // Only a position value of 6 is handled; every other value is ignored.
        if (event.position == 6) {
            final List<Object> items = getAdapter2().getItems2();
            if (!ObjectUtils.isEmpty(items)) {
                items.remove(event.feed);
                getAdapter2().notifyDataSetChanged();
                // While a load is running, the tip state is left to the loading flow. Otherwise an
                // empty adapter shows the empty tip and a non-empty one hides it; the draft row
                // counts as a row.
                if (!getPresenter().isLoading()) {
                    if (getAdapter2().isEmpty2()) {
                        getTipsPresenter().onLoading();
                    } else {
                        getTipsPresenter().onLoaded();
                    }
                }
            }

            // Removed from the presenter and local list even when the adapter had no items, so a
            // reload or reinsert does not bring it back.
            getPresenter().remove(event.feed);
            removeLocalFeed(event.feed);
        }
    }

    @Override
    public void onUploadPaused(PublishTask task) {
        // The publish callbacks other than onUploadStart all delegate to PublishListenerDefaults
        // with this fragment.
        PublishListenerDefaults.onUploadPausedDefault(this, task);
    }

    @Override
    public void onEncodePaused(PublishTask task) {
        PublishListenerDefaults.onEncodePausedDefault(this, task);
    }

    @Override
    public void onPublishSucceeded(PublishTask task) {
        PublishListenerDefaults.onPublishSucceededDefault(this, task);
    }

    @Override
    public void onEncodeCanceled(PublishTask task) {
        PublishListenerDefaults.onEncodeCanceledDefault(this, task);
    }

    @Override
    public void onUploadCanceled(PublishTask task) {
        PublishListenerDefaults.onUploadCanceledDefault(this, task);
    }

    @Override
    public void onTaskFailed(PublishTask task) {
        PublishListenerDefaults.onTaskFailedDefault(this, task);
    }

    @Override
    public void onEncodeStart(PublishTask task) {
        PublishListenerDefaults.onEncodeStartDefault(this, task);
    }

    @Override
    public void onEncodeProgressChanged(PublishTask task) {
        PublishListenerDefaults.onEncodeProgressDefault(this, task);
    }

    @Override
    public void onTaskCreated(PublishTask task) {
        PublishListenerDefaults.onTaskCreatedDefault(this, task);
    }

    @Override
    public void onTaskUpdated(PublishTask task) {
        PublishListenerDefaults.onTaskUpdatedDefault(this, task);
    }

    @Override
    public boolean accepts(int type) {
        return PublishListenerDefaults.isPreparing(this, type);
    }

    @Override
    public void onTaskQueued(PublishTask task) {
        PublishListenerDefaults.onTaskQueuedDefault(this, task);
    }

    @Override
    public void onTaskRemoved(PublishTask task) {
        PublishListenerDefaults.onTaskRemovedDefault(this, task);
    }

    @Override
    public void onTaskRefreshed(PublishTask task) {
        PublishListenerDefaults.onTaskRefreshedDefault(this, task);
    }

    @Override
    public void onEvent(UserLoggedOutEvent event) {
        super.onEvent(event);
        if (!ActivityChecks.isHome(getActivity())) return;
        // On logout the draft entry is hidden and local feeds dropped, so none are reinserted for
        // a later user. setDraftShown only redraws on a change, so the explicit notify redraws
        // regardless.
        hasDraft = false;
        ((ProfileFeedAdapter) getAdapter2()).setDraftShown(hasDraft);
        getAdapter2().notifyDataSetChanged();
        feeds.clear();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DraftPath event) {
        if (!ActivityChecks.isHome(getActivity())) return;
        this.draftId = event.path;
        // An existing entry only needs position 0 rebound. Otherwise the entry is switched on, the
        // tip hidden and the list scrolled to the top so the new draft is visible.
        if (hasDraft) {
            getAdapter2().notifyItemChanged(0);
        } else {
            hasDraft = true;
            ((ProfileFeedAdapter) getAdapter2()).setDraftShown(hasDraft);
            getTipsPresenter().onLoaded();
            getRecyclerView().scrollToPosition(0);
        }
        // A count of 1 means the draft entry is the only row.
        if (getAdapter2().getItemCount() == 1) {
            getTipsPresenter().onFinish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(common.core.app.event.LoginEvent event) {
        if (!ActivityChecks.isHome(getActivity())) return;
        // When no draft is found, hasDraft is not reset, so an earlier true value stays.
        Draft draft = DraftManager.getLatestDraft(Me.getInstance().getUserId());
        if (draft != null) {
            hasDraft = true;
            draftId = draft.id;
        }
        ((ProfileFeedAdapter) getAdapter2()).setDraftShown(hasDraft);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DraftTagList event) {
        if (!ActivityChecks.isHome(getActivity())) return;
        boolean prevSet = hasDraft;
        // The previous value in prevSet decides the follow-up.
        hasDraft = DraftManager.hasDraftForUser(Me.getInstance().getUserId());
        ((ProfileFeedAdapter) getAdapter2()).setDraftShown(hasDraft);
        // A draft both before and now refreshes draftId and rebinds position 0. A draft before but
        // none now, with an empty list, shows the empty tip.
        if (prevSet && hasDraft) {
            Draft draft = DraftManager.getLatestDraft(Me.getInstance().getUserId());
            if (draft != null) {
                draftId = draft.id;
            }
            getAdapter2().notifyItemChanged(0);
        } else if (prevSet && getAdapter2().isEmpty2()) {
            getTipsPresenter().onLoading();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DraftPathInfo event) {
        if (!ActivityChecks.isHome(getActivity())) return;
        // Rebinds only when the event concerns the draft currently shown.
        if (TextUtils.equals(event.path, draftId)) {
            getAdapter2().notifyItemChanged(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(app.feed.praise.FeedHolder event) {
        // The feed, photo and user handlers hand the changed object to FeedSync to update matching
        // rows.
        FeedSync.syncFeedInList(event.getFeed(), getAdapter2());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedHolder event) {
        FeedSync.syncPhotoInList(event.getFeed(), getAdapter2());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserResult event) {
        FeedSync.syncUserInList(event.user, getAdapter2());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ItemRecord event) {
        // Only an index value of 1 is handled.
        if (event.index != 1) {
            return;
        }
        // This local list shadows the feeds field.
        List<Object> feeds = getAdapter2().getItems2();
        if (feeds == null) {
            return;
        }

        for (int i = 0; i < feeds.size(); i++) {
            Object item = feeds.get(i);
            if (!(item instanceof Feed)) {
                continue;
            }

            Feed feed = (Feed) item;

            // Rows are matched by FeedUtils.getFeedId; only the first match is updated and
            // rebound.
            if (!TextUtils.equals(event.itemId, FeedUtils.getFeedId(feed))) {
                continue;
            }

            FeedUtils.setFavorite(feed, event.selected);
            getAdapter2().notifyItemChanged(i);
            break;
        }
    }
}
