/*
 * Hosts the combined search-result page. It hands SearchAllAdapter and SearchAllPageList to the
 * SearchResultPage base and redraws the list by diffing the adapter's current items against the
 * page list's new ones. When a search starts, it fetches hot words and swaps them into an existing
 * hot-word row. While its view exists, it is registered on the default EventBus and patches feed,
 * photo, user and favourite rows in place when such events are posted. onSearchResult forwards the
 * page number and keyword as a SearchEvent.
 */
package search.all;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrario.kwik.model.Feed;

import list.ListDiffCallback;
import list.ScrollOnUpdateCallback;
import app.feed.model.ItemRecord;
import app.feed.model.UserResult;
import app.feed.praise.FeedHolder;
import app.feed.sync.FeedSync;
import app.list.adapter.BaseItemAdapter;
import app.model.response.HotWordPage;
import app.paging.model.PagedCollection;
import app.network.scheduler.RxSchedulers;
import app.util2.ObjectUtils;
import io.reactivex.functions.Consumer;
import app.search.music.SearchResultPage;
import g.m.d.search.event.SearchEvent;
import app.search.listener.SearchActionListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchAllFragment extends SearchResultPage<Object> implements SearchActionListener {
    @Override
    @NonNull
    public BaseItemAdapter createAdapter() {
        // Passes itself as the SearchActionListener that trending and hot-word rows report to.
        return new SearchAllAdapter(this);
    }

    @Override
    public PagedCollection<?, Object> newPageList() {
        // onSearchStart casts the presenter back to SearchAllPageList, so this method must keep
        // returning that class.
        return new SearchAllPageList();
    }

    @Override
    public String getKeyword() {
        // Returns the fixed string "combine"; the typed query lives in SearchAllPageList.keyword
        // instead.
        return "combine";
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        // No decoration; the spacing and rounded edges between sections come from the divider rows
        // in the list itself.
        return null;
    }

    @Override
    public void updateItems(boolean clear) {
        // The diff must run before the adapter receives the new list; otherwise it would compare
        // the new list against itself and find no changes. Passing true lets DiffUtil also detect
        // moved items.
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new ListDiffCallback<>(getAdapter2().getItems2(), getPresenter().getItems()), true);
        ScrollOnUpdateCallback callback = new ScrollOnUpdateCallback(getAdapter2(), getRecyclerView());
        diff.dispatchUpdatesTo(callback);
        // The pending scroll is applied only after every insert, remove and move has been
        // dispatched.
        callback.applyPendingScroll();

        // After the structural updates, every position from 0 to the new size is also marked
        // changed, so rows the diff judged equal are rebound as well.
        getAdapter2().setItems(getPresenter().getItems());
        getAdapter2().notifyItemRangeChanged(0, getPresenter().getItems().size());
    }

    /**
     * Runs on each search start. createHotWordsRequest advances the page counter, so repeated
     * starts ask for pages 1, 2, 3 and so on until a network load resets it. The returned
     * subscription is not stored, which is why CheckResult is suppressed.
     */
    @Override
    @SuppressLint("CheckResult")
    public void onSearchStart() {
        ((SearchAllPageList) getPresenter()).createHotWordsRequest()
                .observeOn(RxSchedulers.AppSchedulers)
                .subscribe(new Consumer<HotWordPage>() {
                    @Override
                    public void accept(HotWordPage hotWords) throws Exception {
                        // Drops the result if the fragment is no longer attached to a live
                        // activity or the page has no items, so the existing hot-word row stays as
                        // it is.
                        if (!isActiveFragment(SearchAllFragment.this) || ObjectUtils.isEmpty(hotWords.getItems())) {
                            return;
                        }

                        // Only the first HotWordPage row is replaced. The list holds one only when
                        // the no-result branch built a hot section; otherwise the fetched page is
                        // discarded.
                        List<Object> items = getAdapter2().getItems2();
                        int index = -1;

                        for (int i = 0, len = items.size(); i < len; i++) {
                            if (items.get(i) instanceof HotWordPage) {
                                index = i;
                                break;
                            }
                        }

                        if (index == -1) {
                            return;
                        }

                        // The adapter's own list is changed in place, so notifying this single row
                        // is enough.
                        items.set(index, hotWords);
                        getAdapter2().notifyItemChanged(index);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Failures are only printed; the list is left unchanged.
                        e.printStackTrace();
                    }
                });
    }

    @Override
    public void onSearchEnd() {

    }

    public static boolean isActiveFragment(SearchAllFragment fragment) {
        return fragment.isFragmentAlive();
    }

    public final boolean isFragmentAlive() {
        // True only when the fragment has a non-finishing activity, is added and is not detached;
        // this guards async results that may arrive after the view has gone.
        return getActivity() != null && !getActivity().isFinishing() && isAdded() && !isDetached();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here pairs with registering in onViewCreated, so events are received only
        // while the view exists.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedHolder feedHolder) {
        // Updates adapter rows through FeedSync.syncFeedInList with the feed carried by this
        // FeedHolder class.
        FeedSync.syncFeedInList(feedHolder.getFeed(), getAdapter2());
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserResult feedHolder) {
        FeedSync.syncUserInList(feedHolder.user, getAdapter2());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ItemRecord feedHolder) {
        // Only records with index 1 are handled; all other records are ignored.
        if (feedHolder.index != 1) {
            return;
        }

        // press records which half of a video pair matched: 1 for Pair.first, 2 for Pair.second.
        // The break leaves i at the matching row; if nothing matches, i ends at items.size(),
        // press stays -1 and nothing is changed. The casts assume every non-null half is a Feed.
        int press = -1;

        List<Object> items = getAdapter2().getItems2();
        int i = 0;
        for (int len = items.size(); i < len; i++) {
            if (items.get(i) instanceof android.util.Pair) {
                android.util.Pair pair = (android.util.Pair) items.get(i);
                if (pair.first != null && TextUtils.equals(feedHolder.itemId, ((Feed) pair.first).mPhoto.mId)) {
                    press = 1;
                    break;
                }
                if (pair.second != null && TextUtils.equals(feedHolder.itemId, ((Feed) pair.second).mPhoto.mId)) {
                    press = 2;
                    break;
                }
            }
        }

        // Copies the record's selected flag into the matched photo's favorite field and redraws
        // just that row.
        if (press == 1) {
            ((Feed) ((android.util.Pair) items.get(i)).first).mPhoto.favorite = feedHolder.selected;
            getAdapter2().notifyItemChanged(i);
        } else if (press == 2) {
            ((Feed) ((android.util.Pair) items.get(i)).second).mPhoto.favorite = feedHolder.selected;
            getAdapter2().notifyItemChanged(i);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(app.feed.model.FeedHolder feedHolder) {
        // This FeedHolder is a different class from the one above and is synced as a photo rather
        // than as a feed.
        FeedSync.syncPhotoInList(feedHolder.getFeed(), getAdapter2());
    }

    @Override
    public void onSearchResult(int pageNumber, String keyword) {
        // Rebroadcasts the search result on the default EventBus as a SearchEvent.
        EventBus.getDefault().post(new SearchEvent(pageNumber, keyword));
    }
}
