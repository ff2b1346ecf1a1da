/*
 * Shows the banner strip of the recommend list as a horizontal, snapping carousel that advances
 * one item every five seconds. onViewAttached looks up the recycler and indicator. onModelBound
 * then stores the banners, registers the page listeners and runs setupRecycler, setupSnapHelper
 * and updateIndicator. The timer is a single posted autoScrollTask: restartAutoScroll replaces any
 * pending post. Snaps, finger release, resume and show restart it, while touch, pause and hide
 * cancel it.
 */
package search.recommend.ui.banner;

import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.fragment.BaseFragment;
import app.list.adapter.ItemPresenter;
import app.list.adapter.ItemViewHolder;
import ui.recycler.scroll.SnapPositionTracker;
import app.action.util.ActionKt;
import app.feed.banner.Banner;
import app.model.response.BannerPageResponse;
import app.discover.nav.DiscoverNavigator;
import app.util2.ThreadUtils;

import com.dalrario.kwik.search.R;
import com.dalrario.widget.viewpager.PageIndicator;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class BannerCarousel extends ItemPresenter<BannerPageResponse> {
    public RecyclerView recyclerView;
    public PageIndicator indicator;
    public HomeBannerAdapter adapter;
    public SnapPositionTracker snapHelper;
    /**
     * Starts as an empty list, so getBannerCount is 0 before the first bind; onModelBound replaces
     * it with the response's list.
     */
    public List<Banner> banners;

    public BannerCarousel() {
        List<Banner> defaultList = new ArrayList<>();
        this.banners = defaultList;
    }

    /**
     * 接收 RecommendBundle 中新获取的 responseBanner
     */
    @Override
    public void onModelBound(@androidx.annotation.NonNull BannerPageResponse responseBanner,
                             @androidx.annotation.NonNull ItemViewHolder.HolderContext context) {
        super.onModelBound(responseBanner, context);
        this.banners = responseBanner.mBanners;
        context.getModel().addLifecycleCallback(this.pageListener);
        context.getModel().addVisibilityListener(this.visibilityListener);
        this.setupBanners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.getCallerContext() != null) {
            ((ItemViewHolder.HolderContext) this.getCallerContext()).getModel().removeLifecycleCallback(this.pageListener);
            ((ItemViewHolder.HolderContext) this.getCallerContext()).getModel().removeVisibilityListener(this.visibilityListener);
        }
        // Drops a pending post at teardown; run also checks isDestroyed as a second guard.
        ThreadUtils.removeCallbacks(this.autoScrollTask);
        if (this.snapHelper != null) {
            this.snapHelper.clearListeners();
        }
    }

    public final void restartAutoScroll() {
        // Removing first means repeated calls from snaps, touches and resumes push the next
        // advance to 5 seconds after the latest call, instead of queuing several.
        ThreadUtils.removeCallbacks(this.autoScrollTask);
        // BannerCarousel 的 recyclerView 的 adapter 是 HomeBannerAdapter，被具体化为 CircularAdapter<Banner>
        // -> RecyclerView.Adapter
        if (recyclerView.getAdapter().getItemCount() > 0) {
            ThreadUtils.postDelayed(this.autoScrollTask, 5000L);
        }
    }

    // 获取 banner 的中间位置
    public final int getMiddlePosition() {
        int bannerCount = this.getBannerCount();
        // Returns 1073741823 - r + count, where r = 1073741823 % count. The result is always a
        // multiple of count, so it maps to banner 0. For example, with 4 banners r = 3, giving
        // 1073741824. count must be non-zero; the data source only adds banner responses whose
        // list is non-empty.
        return bannerCount - 1073741823 % bannerCount + 1073741823;
    }

    // banner 的数量
    public final int getBannerCount() {
        return this.banners.size();
    }

    public final void updateIndicator() {
        // With 0 or 1 banners the indicator is hidden.
        if (this.getBannerCount() > 1) {
            this.indicator.setVisibility(View.VISIBLE);
            this.indicator.setItemCount(this.getBannerCount());
        } else {
            this.indicator.setVisibility(View.GONE);
        }
    }

    public final void setupSnapHelper() {
        // Each bind runs this again; the fling listener check keeps a second tracker and listener
        // from attaching to a recycler that already has one.
        if (recyclerView.getOnFlingListener() == null) {
            snapHelper = new SnapPositionTracker();
            snapHelper.attachToRecyclerView(recyclerView);
            snapHelper.addListener(new SnapPositionTracker.PositionListener() {
                @Override
                public void onPositionSelected(RecyclerView.LayoutManager layoutManager, int position) {
                    int count = getBannerCount();
                    // Maps the virtual adapter position to a banner index. For example, 3 banners
                    // at position 1073741827 give index 1, which is then reported with that
                    // banner's action URL.
                    int pagePosition = position % count;
                    indicator.setPageIndex(pagePosition);
                    restartAutoScroll();
                    int bannerIndex = pagePosition;
                    DiscoverNavigator.sendBanner(ActionKt.getActionUrl(banners.get(bannerIndex).getAction()), pagePosition);
                }
            });
        }
    }

    public final void setupRecycler() {
        // A new layout manager and adapter are created on each bind, replacing those set up for
        // the previous model.
        recyclerView.setLayoutManager(new LinearLayoutManager(getViewContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new HomeBannerAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int action = event.getAction();
                boolean released = false;
                // While the finger is down, auto scroll is paused.
                if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                    ThreadUtils.removeCallbacks(autoScrollTask);
                }
                // Up and cancel both resume the timer.
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    released = true;
                }
                if (released) {
                    restartAutoScroll();
                }
                // Returning false leaves the event to the recycler, so dragging and flinging still
                // work; this listener only pauses and resumes the timer.
                return false;
            }
        });
        adapter.setItems(this.banners);
        adapter.notifyDataSetChanged();
        // The start position maps to banner 0, which matches the index reported just below.
        recyclerView.getLayoutManager().scrollToPosition(this.getMiddlePosition());
        if (this.getBannerCount() > 0) {
            // The first banner is reported at index 0, and the timer starts only when there is at
            // least one banner to scroll.
            DiscoverNavigator.sendBanner(ActionKt.getActionUrl(this.banners.get(0).getAction()), 0);
            this.restartAutoScroll();
        }
    }

    // 初始化横幅列表、吸附和页面指示器
    public final void setupBanners() {
        this.setupRecycler();
        this.setupSnapHelper();
        this.updateIndicator();
    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        recyclerView = (RecyclerView) findChildView(R.id.item_recycler_view);
        indicator = (PageIndicator) findChildView(R.id.item_indicator);
    }

    /**
     * Pausing the fragment stops auto scroll; resuming it restarts it.
     */
    public FragmentManager.FragmentLifecycleCallbacks pageListener = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentPaused(@androidx.annotation.NonNull FragmentManager fragmentManager, @androidx.annotation.NonNull Fragment fragment) {
            super.onFragmentPaused(fragmentManager, fragment);
            ThreadUtils.removeCallbacks(autoScrollTask);
        }

        @Override
        public void onFragmentResumed(@androidx.annotation.NonNull FragmentManager fragmentManager, @androidx.annotation.NonNull Fragment fragment) {
            super.onFragmentResumed(fragmentManager, fragment);
            restartAutoScroll();
        }
    };


    /**
     * Hiding cancels the pending advance, and showing schedules a new one 5 seconds out.
     */
    public BaseFragment.VisibilityListener visibilityListener = new BaseFragment.VisibilityListener() {
        @Override
        public void onVisibilityChanged(boolean hidden) {
            if (hidden) {
                ThreadUtils.removeCallbacks(autoScrollTask);
            } else {
                restartAutoScroll();
            }
        }
    };


    public Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            // Skips the scroll if the presenter was destroyed after this task was posted.
            if (!isDestroyed()) {
                // Moves one item past the first fully visible one. When that lands on a new
                // position, the snap listener calls restartAutoScroll, which keeps the carousel
                // cycling.
                recyclerView.smoothScrollToPosition(((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition() + 1);
            }
        }
    };

}
