/*
 * Home screen pager fragment with a tab strip, a search button and a title bar, all wired up once
 * the view exists. It logs tab switches, tab-strip drags and the visible tab range. It registers
 * on EventBus in onCreate and unregisters in onDestroy. Its handlers update the badge dot on the
 * first tab, the title bar and status bar, tag prefetching, and switch to the following tab after
 * a publish starts. The tabChanged flag is shared by onTabClick and HomePageListener, so a
 * tap-driven switch is logged once with source 1, not again with source 5.
 */
package app.core.home.feed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalrario.kwik.app.fragment.tab.widget.PagerSlidingTabStrip;
import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.homepage.feed.logger.HomePageLogger;
import com.dalrario.kwik.init.util.skin.SkinManager;
import com.dalrario.kwik.module.impl.search.SearchIntentParams;
import com.xyz.library.inject.module.ModuleManager;

import app.config.DrawableBuilder;
import app.common.ui.DensityUtils;
import app.common.ui.ResourceUtils;
import app.core.badge.BadgeEvent;
import app.core.badge.BadgeManager;
import app.fragment.BaseFragment;
import app.tab.pager.TabPagerFragment;
import app.ui.dot.DotTextView;
import ui.refresh.RefreshRecyclerFragment;
import app.base.ui.page.activity.statusbar.StatusBarUtils;
import app.config2.TestConfig;
import app.feed.model.ScrollStateEvent;
import app.feed.model.PublishStartedEvent;
import app.feed.model.HomeTabSelectedEvent;
import app.feed.model.BottomTabSelectedEvent;
import app.home.feed.header.HomeHeaderPresenter;
import home.tab.prefetch.HomeTabLogger;
import home.tab.prefetch.HomeTabNavigator;
import home.tab.tagcache.TagPrefetcher;
import app.tab.page.TabItem;
import app.tab.page.TabRegistry;
import app.tab.page.TabScrollHelper;
import app.lifecycle.ForegroundEvent;
import app.module.api.search.SearchModuleApi;
import app.util2.AttrUtils;
import app.util2.StringUtils2;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class HomeMainFragment extends TabPagerFragment implements TabRegistry.TabClickListener {
    public static HomeMainFragment newInstance() {
        return new HomeMainFragment();
    }

    /**
     * Receives the tag id of the initial tab and of every selected page through recordTab.
     */
    public HomeTabNavigator tabTracker = new HomeTabNavigator();

    public ImageView searchView;
    public ImageView leftShadow;
    public ImageView rightShadow;
    public View titleBar;

    public HomeHeaderPresenter headerPresenter;

    public TabRegistry tabPresenter;
    public HomePageListener pageListener;
    public TabScrollHelper tabAdapter;

    /**
     * Set by onTabClick when a different tab is tapped and cleared by
     * HomePageListener.onPageSelected, which then skips its own switch log.
     */
    public boolean tabChanged;
    /**
     * Set when the strip reports scroll state 1 and cleared after the drag is logged on state 0.
     */
    public boolean tabDragged;

    /**
     * Indexes the tabPresenter list by pager position, so that list must stay in the same order as
     * the pages.
     */
    public TabItem getCurrentTab() {
        return tabPresenter.getItems().get(getCurrentPosition());
    }

    public final void updateDebugView() {
        // Needs a created view; it is called from onResume.
        View view = getView().findViewById(R.id.aegon_debug_view);
        view.setVisibility(TestConfig.isOpenAegonDebug() ? View.VISIBLE : View.GONE);
    }

    public final void updateStatusBar() {
        StatusBarUtils.applyStatusBarToViews(getActivity(), titleBar);
        // Requests a light status bar (dark icons) unless the skin is in black mode.
        StatusBarUtils.setLightStatusBar(getActivity(), !SkinManager.instance.isBlackMode());
    }

    /**
     * setupSearch needs searchView and titleBar from onViewCreated, and setupPager calls
     * getCurrentTab, which needs tabPresenter from onCreate.
     */
    public final void initViews() {
        setupSearch();
        setupPager();
        configureTabStrip();
        setupTabStrip();
    }

    public final void setupTabStrip() {
        tabAdapter = new TabScrollHelper(tabStrip);
        tabStrip.addScrollListener(new PagerSlidingTabStrip.TabScrollListener() {
            @Override
            public void onScrollStateChanged(PagerSlidingTabStrip tabStrip, int state) {
                // On state 0 the visible tab range is logged, plus the current tab once if a drag
                // (state 1) happened since the last state 0.
                if (state == 0) {
                    HomeTabLogger.logTabRange(tabPresenter.getItems(), tabAdapter.findScrollPosition());

                    if (tabDragged) {
                        HomeTabLogger.logDragTab(getCurrentTab().tagId, getCurrentTab().order, StringUtils2.toLowerCase(getCurrentTab().title));
                        tabDragged = false;
                    }
                } else if (state == 1) {
                    tabDragged = true;
                }
            }

            @Override
            public void onScrolled(PagerSlidingTabStrip tabStrip, int position, int offset) {

            }
        });
    }

    @Override
    public void onTabClick(View view, TabItem item) {
        // Tapping another tab logs a switch with source 1 and lets onPageSelected skip its log.
        // Tapping the current tab refreshes when it is the first tab with a type-4 badge count
        // above zero; otherwise the list scrolls to the top.
        if (!TextUtils.equals(item.key, getTabIdAt(getCurrentPosition()))) {
            tabChanged = true;
            HomeTabLogger.logSwitchTab(item.tagId, item.order, item.title, 1);
        } else {
            if (getCurrentPosition() == 0 && BadgeManager.getInstance().getCount(4) > 0) {
                refresh();
            } else {
                scrollToTop();
            }
        }
    }

    public void scrollToTop() {
        // Does nothing unless the current page is a RefreshRecyclerFragment whose recycler view
        // already has children.
        if (getCurrentFragment() instanceof RefreshRecyclerFragment) {
            RecyclerView recyclerView = ((RefreshRecyclerFragment) getCurrentFragment()).getRecyclerView();
            if (recyclerView != null && recyclerView.getChildCount() != 0) {
                recyclerView.scrollToPosition(0);
            }
        }
    }

    public void recordTab(int tabId) {
        tabTracker.openTab(tabId);
    }

    public final void setupPager() {
        addPageChangeListener(pageListener = new HomePageListener());
        viewPager.setPageMargin(DensityUtils.dpToPx(2.0F));
        // The initial tab is recorded here because onPageSelected only fires on later changes.
        recordTab(getCurrentTab().tagId);

    }

    public final void setupSearch() {
        searchView.setImageDrawable(DrawableBuilder.create(R.drawable.ic_search_white_28,
                    SkinManager.instance.isBlackMode() ? R.color.color_ffffff : R.color.color_000000) .build());
        searchView.setOnClickListener((v) -> {
            HomePageLogger.logAction("SEARCH_BUTTON");
            getActivity().startActivity(ModuleManager.getModule(SearchModuleApi.class)
                    .createSearchIntent(new SearchIntentParams()));

        });
        titleBar.setBackgroundResource(R.color.color_transparent);
        // Adds an 11dp top padding to the title bar.
        titleBar.setPadding(0, DensityUtils.dpToPx(11.0F), 0, 0);

        // Swallow touches so they don't reach the content below the title bar.
        titleBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    public final void configureTabStrip() {
        tabStrip.setTabColors(AttrUtils.getColor(getActivity(), R.attr.homeTabUnSelectTextColor),
                AttrUtils.getColor(getActivity(), R.attr.homeTabSelectTextColor));
        tabStrip.setMode(0);
        tabStrip.setIndicatorColor(ResourceUtils.getColor2(R.color.color_transparent));
        tabStrip.setCanScaleTab(true);
        // 19 = Gravity.LEFT | Gravity.CENTER_VERTICAL
        tabStrip.setGravity(19);
        tabStrip.setTabSpaceMargin(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BadgeEvent event) {
        if (event.badge.type != 4) {
            return;
        }
        // Only the first tab shows this badge. Its dot becomes orange when event.type is 1, and
        // otherwise gets color 0, which is fully transparent.
        DotTextView textView = (DotTextView)tabStrip.getTabAt(0);
        textView.setDotColor(event.type == 1
                ? ResourceUtils.getColor2(R.color.color_ff6000) : 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScrollStateEvent event) {
        // Value 0 also reapplies the status bar; other values only reset the title bar background.
        if (event.value == 0) {
            titleBar.setBackgroundResource(R.color.color_transparent);
            updateStatusBar();
        } else {
            titleBar.setBackgroundColor(ResourceUtils.getColor2(R.color.color_transparent));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ForegroundEvent event) {
        // Each ForegroundEvent, including the one HotFeedPresenter posts, hands the tab list to
        // TagPrefetcher.
        TagPrefetcher.onTabSelected(tabPresenter);
    }

    @Override
    public int getDefaultStatus() {
        // Defers to the current page when one exists, which must be a BaseFragment or the cast
        // fails.
        if (getCurrentFragment() == null) {
            return super.getDefaultStatus();
        } else {
            return ((BaseFragment) getCurrentFragment()).getDefaultStatus();
        }
    }

    @Override
    public String getPageTag() {
        // Builds the tag from the current tab id, falling back to the hot tag when the fragment is
        // not added or the lookup throws.
        if (isAdded()) {
            try {
                return "ks://home/" + getTabIdAt(getCurrentPosition());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "ks://home/hot";
    }

    /**
     * Sticky, so an PublishStartedEvent posted before registering in onCreate still switches to the
     * following tab.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(PublishStartedEvent event) {
        setCurrentPageByName("following");
    }

    @Override
    public void onPageVisible() {
        super.onPageVisible();
    }

    public class HomePageListener extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            // Every selection posts HomeTabSelectedEvent. A swipe is logged with source 5, while a
            // tap-driven change was already logged by onTabClick and only clears the flag here.
            List<TabItem> items = tabPresenter.getItems();
            EventBus.getDefault().post(new HomeTabSelectedEvent(items.get(position).tagId));
            if (tabChanged) {
                tabChanged = false;
            } else {
                HomeTabLogger.logSwitchTab(items.get(position).tagId, items.get(position)
                        .order, items.get(position).title, 5);
            }

            recordTab(getCurrentTab().tagId);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before registering and before onViewCreated, whose setup reads the tab list.
        tabPresenter = new TabRegistry(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created for each view and released in onDestroyView, so it is attached to the current
        // view.
        if (headerPresenter == null) {
            headerPresenter = new HomeHeaderPresenter();
            headerPresenter.attachView(view);
            headerPresenter.bindModel(new Object(), this);
        }
        // These lookups must come before initViews, which uses searchView and titleBar.
        searchView = (ImageView) view.findViewById(R.id.search_view);
        titleBar = view.findViewById(R.id.title_bar);
        rightShadow = (ImageView) view.findViewById(R.id.right_shadow_view);
        leftShadow = (ImageView) view.findViewById(R.id.left_shadow_view);
        initViews();
        updateStatusBar();
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_main_fragment;
    }

    @Override
    public List<app.tab.pager2.TabItem> getTabs() {
        return tabPresenter.buildPageItems();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateDebugView();
    }

    @Override
    public void onDestroyView() {
        // Cleared here so the next onViewCreated builds a fresh header for the new view.
        if (headerPresenter != null) {
            headerPresenter.destroy();
            headerPresenter = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (headerPresenter != null) {
            headerPresenter.destroy();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BottomTabSelectedEvent height) {
        // A value of 0 reapplies the status bar; other values leave it unchanged.
        if (height.value == 0) {
            updateStatusBar();
        }
    }
}
