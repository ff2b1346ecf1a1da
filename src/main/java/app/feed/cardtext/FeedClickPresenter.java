/*
 * Opens the photo detail screen from a feed card, either on tap or when a FeedState event reports
 * the bound feed as not visible. openPhotoDetail checks connectivity and logs the click. It then
 * reads the fragment's paged list to find the feed's index and a start index that skips earlier
 * articles and collection feeds. Next it registers a return transition keyed by pageType and
 * starts the detail activity. The presenter listens on EventBus from attach until destroy, and
 * destroy also removes the transition entry for its pageType.
 */
package app.feed.cardtext;

import android.content.Intent;
import android.view.View;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.homepage.feed.logger.HomePageLogger;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.util.ToastUtil;
import com.xyz.library.inject.module.ModuleManager;

import app.feed.listener.DetailIntentFactory;
import app.feed.listener.PhotoParams;
import app.feed.model.FeedState;
import app.base.main.feed.util.FeedUtils;
import app.core.AppSession;
import app.common.ui.ResourceUtils;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import app.page.ThemedPageActivity;
import app.paging.model.PagedCollection;
import app.util2.NetworkUtils;
import app.util2.StatusBarUtils;
import app.util.anim.TransitionHelper;
import app.util.anim.TransitionRegistry;
import app.util.anim.ViewBounds;
import app.util2.view.ViewClickHelper;
import ui.refresh.RefreshRecyclerFragment;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FeedClickPresenter extends ItemPresenter<Feed> {

    /**
     * pageType is the key into TransitionRegistry and the page type given to PhotoParams.
     */
    public final int pageType;

    public FeedClickPresenter(int pageType) {
        this.pageType = pageType;
    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy2() {
        super.onDestroy2();
        TransitionRegistry.remove(pageType);
        EventBus.getDefault().unregister(this);
    }

    public final int getTitleBarOffset() {
        // This is the status bar height plus the title bar height in pixels, used as the scroll
        // offset when the list scrolls back to the item.
        return StatusBarUtils.getStatusBarHeight(getActivity3()) + ResourceUtils.getDimensionPixelSize2(R.dimen.title_bar_height);
    }

    @Override
    public void bindItem(final Feed model, final ItemViewHolder.HolderContext headerContext) {
        super.bindItem(model, headerContext);

        // The listener reads getModel() at click time rather than the feed given to this bind.
        ViewClickHelper.setClickListener(getView2(), view -> {
            if (!AppSession.isNotified()) {
                AppSession.setNotified(true);
            }
            openPhotoDetail(getModel(), getView2(), false);
        });
    }

    public void openPhotoDetail(Feed feed, View view, boolean isPhotoHiddenEvent) {
        if (!NetworkUtils.isConnected()) {
            ToastUtil.error(R.string.network_unavailable);
            return;
        }
        ThemedPageActivity activity = (ThemedPageActivity) getActivity3();
        // The click is logged before the list checks, so it is logged even when no detail screen
        // opens.
        HomePageLogger.logPhotoClickFeed(feed, getPosition(), isPhotoHiddenEvent);

        PagedCollection<?, Feed> presenter = ((RefreshRecyclerFragment<Feed>) getFragment()).getPresenter();
        if (presenter == null) {
            return;
        }
        final List<Feed> list = presenter.getItems();
        if (list.isEmpty()) {
            return;
        }

        int currentIndex = list.indexOf(feed);

        // Articles and collection feeds before this one shift the start index
        int offsetCount = 0;
        // For example, a feed at index 5 with one article and one collection feed among indexes 0
        // to 4 gives offsetCount 2 and a start index of 3.
        for (int index = 0; index < currentIndex; index++) {
            if (FeedUtils.isArticle(list.get(index)) || list.get(index).isCollectionFeed()) {
                offsetCount += 1;
            }
        }

        final PhotoParams params = new PhotoParams.Builder(pageType)
                .setShowSinglePage(false)
                .setPageList(presenter)
                .setFeed(feed)
                .setUseCurrentFeed(pageType == 8)
                .setCurrentIndex(currentIndex)
                .setStartIndex(currentIndex - offsetCount)
                .build();

        int position = list.indexOf(feed);

        // The callback lets the detail side scroll this list back to the item, accounting for the
        // adapter's header rows and the title bar offset, and then run the given runnable.
        TransitionRegistry.register(pageType, position, ViewBounds.fromView(view), (index, runnable) -> TransitionHelper.scrollToPosition(pageType, ((RefreshRecyclerFragment<Feed>) getFragment()).getRecyclerView(), ((RefreshRecyclerFragment<Feed>) getFragment()).getAdapterWrapper().getHeaderCount(), getTitleBarOffset(), runnable));
        TransitionRegistry.updatePosition(pageType, currentIndex);

        Intent intent = ModuleManager.getModule(DetailIntentFactory.class).createDetailIntent(params);
        // CLEAR_TOP with SINGLE_TOP reuses a detail activity already on the stack instead of
        // adding a second one. All four page-animation extras are set to 0.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("start_enter_page_animation", 0);
        intent.putExtra("start_exit_page_animation", 0);
        intent.putExtra("finish_exit_page_animation", 0);
        intent.putExtra("finish_enter_page_animation", 0);
        activity.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedState event) {
        Feed feed = getModel();
        // The comparison is by reference, so only the exact Feed object bound here triggers it,
        // and only when the event marks it not visible.
        if (feed != null && feed == event.getFeed() && !event.getVisible()) {
            openPhotoDetail(feed, getView2(), true);
        }
    }

}
