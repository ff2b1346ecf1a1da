/*
 * Hot-feed tab of the home page built on TagFeedFragment, adding load timing, a blank header row
 * and item spacing to the base list. onLoadStart stamps the start time and onLoadSuccess checks
 * it. On success it also swaps the spacing when the first feed is a full-span photo, shows or
 * hides the header on from-scratch loads and may post the home guide. EventBus handlers on the
 * main thread update loaded feeds or refresh an empty list, and the paged presenter is a
 * HotFeedPresenter keyed by the tag_id argument.
 */
package app.home.hot;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.init.util.skin.SkinManager;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.user.Me;

import app.common.ui.DensityUtils;
import app.common.ui.ResourceUtils;
import app.core.AppSession;
import app.core.home.feed.HotFeedPresenter;
import app.feed.model.AttitudeResetEvent;
import app.feed.model.HotHomeResumedEvent;
import app.feed.model.LabelSource;
import app.home.hot.event.FeedHolder;
import app.home.hot.event.HotRefreshEvent;
import app.home.hot.event.TipsPlaceholder;
import app.json2.JsonHelper;
import app.paging.model.ItemCollection;
import app.paging.model.PagedCollection;
import app.tab.AppContext;
import app.util2.AttrUtils;
import app.util2.NotchHeights;
import app.util2.ObjectUtils;
import home.feed.list.TagFeedFragment;
import home.feed.list.spacing.SpacingDecoration;
import ui.recycler.tips.TipsCallback;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HotHomeFragment extends TagFeedFragment {
  /**
   * Wall-clock start of the latest load, compared on success against a 3000 ms threshold.
   */
  public long lastVisibleTime;
  public View headerView;
  /**
   * Reads the static topMargin, which is set when the class loads and so is ready before this
   * instance field; the sum is 10dp plus the title bar and notch heights.
   */
  public int headerMinHeight =
      topMargin + (int) ResourceUtils.getDimension2(R.dimen.title_bar_height) + NotchHeights.getNotchHeight(
          AppContext.getContext());
  public static final int topMargin = DensityUtils.dpToPx(10.0F);

  @Override
  @NonNull
  public TipsCallback createTipsPresenter() {
    return new LoadingTipsPresenter(this);
  }

  @Override
  public void onLoadStart(boolean fromScratch, boolean isRefresh) {
    super.onLoadStart(fromScratch, isRefresh);
    lastVisibleTime = System.currentTimeMillis();
    if (fromScratch) {
      EventBus.getDefault().post(new TipsPlaceholder());
    }
  }

  @Override public void onLoadSuccess(boolean fromScratch, boolean isRefresh) {
    // A load started at t and finishing at t+3500 ms counts as slow: the session flag is set and a
    // HotRefreshEvent is posted.
    if (System.currentTimeMillis() - lastVisibleTime > 3000) {
      AppSession.setHotLoadSlow(true);
      EventBus.getDefault().post(new HotRefreshEvent());
    }
    ItemCollection list = getPresenter();
    if (list.getItems().size() > 0) {
      // The first item is assumed to be a Feed; an empty list skips the spacing change.
      Feed feed = (Feed) list.getItems().get(0);
      //第一张图，全屏显示
      if (feed.isPhotoFeed() && feed.mPhoto.mFullSpan) {
        addFullSpanSpacing();
      }
    }
    if (fromScratch) {
      updateHeaderView();
    }
    super.onLoadSuccess(fromScratch, isRefresh);
    showHomeGuide(fromScratch);
  }

  /**
   * Shows a blank themed header above the list unless the first feed is a full-span photo, in
   * which case an attached header is removed. The view is created once and reused; it is re-added
   * only when detached and the wrapper holds no header, and the layout manager is reconfigured
   * after each add.
   */
  public final void updateHeaderView() {
    ItemCollection list = getPresenter();
    if (list == null || ObjectUtils.isEmpty3(list.getItems())) {
      return;
    }
    Feed feed = (Feed) list.getItems().get(0);
    if (feed.isPhotoFeed() && feed.mPhoto.mFullSpan) {
      if (headerView != null
          && headerView.getParent() != null
          && getAdapterWrapper().hasHeader(headerView)) {
        getAdapterWrapper().removeHeader(headerView);
      }
    } else {
      if (headerView != null) {
        if (headerView.getParent() == null && getAdapterWrapper().getHeaderCount() == 0) {
          getAdapterWrapper().addHeader(headerView);
          getAdapterWrapper().configureLayoutManager(getRecyclerView());
        }
      } else {
        headerView = new View(getContext());
        headerView.setBackgroundColor(AttrUtils.getColor(getActivity(), R.attr.homeHotHeaderViewBackgroundColor));
        headerView.setMinimumHeight(headerMinHeight);
        getAdapterWrapper().addHeader(headerView);
        getAdapterWrapper().configureLayoutManager(getRecyclerView());
      }
    }
  }

  public final void addFullSpanSpacing() {
    // Replaces the decoration at index 0; unlike onViewCreated this ignores the white special mode
    // margin.
    getRecyclerView().removeItemDecorationAt(0);
    // This local shadows the static topMargin.
    int topMargin = getResources().getDimensionPixelOffset(AttrUtils.getResourceId(getActivity(), R.attr.homeFeedItemTopMargin));
    // 如果spaceH不是偶数, 就调整成偶数
    int spaceH = getResources().getDimensionPixelOffset(R.dimen.home_page_item_corner_full_srceen_h_margin);
    // Odd spacing is bumped to the next even value, for example 15 becomes 16.
    if (spaceH % 2 == 1) {
      spaceH += 1;
    }
    getRecyclerView().addItemDecoration(new SpacingDecoration(topMargin, spaceH));
  }

  public final void showHomeGuide(boolean fromScratch) {
    SharedPreferences pref = (SharedPreferences) JsonHelper.fromJsonAny("HomePreferenceHelper");
    ItemCollection list = getPresenter();
    // Posting needs a from-scratch load, a non-null preference, has_show_home_guide still false
    // and at least one item; nothing in this class writes that flag.
    if (fromScratch && pref != null && !pref.getBoolean("has_show_home_guide", false) && list != null
          && !ObjectUtils.isEmpty3(list.getItems())) {
      EventBus.getDefault().post(new FeedHolder((Feed) list.getItems().get(0)));
    }
  }

  @Override public PagedCollection<?, Feed> createPresenter() {
    // getArguments() must be present with a tag_id; the status comes from getDefaultStatus.
    return new HotFeedPresenter(getDefaultStatus(), getArguments().getInt("tag_id"), 1);
  }

  @Override public int getListType() {
    return 8;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(LabelSource labelSource) {
    List items = getAdapter2().getItems2();
    // With no loaded items a refresh is started instead of walking the list.
    if (ObjectUtils.isEmpty3(items)) {
      refresh();
      return;
    }
    for (int i = 0; i < items.size(); i++) {
      if (items.get(i) instanceof Feed) {
        Feed feed = (Feed) items.get(i);
        labelSource.getLabel();
        // Fails with a NullPointerException on the first feed
        throw null;
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(AttitudeResetEvent evt) {
    List items = getAdapter2().getItems2();
    // Same empty-list refresh; otherwise every Feed's photo attitude is reset to 0 and other items
    // are left alone.
    if (ObjectUtils.isEmpty3(items)) {
      refresh();
      return;
    }
    for (int i = 0; i < items.size(); i++) {
      if (items.get(i) instanceof Feed) {
        Feed feed = (Feed) items.get(i);
        feed.mPhoto.attitude = 0;
      }
    }
  }

  @Override public void onResume() {
    super.onResume();
    // Posted on every resume, not only the first.
    EventBus.getDefault().post(new HotHomeResumedEvent(0));
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Removes the decoration at index 0 and installs the spacing one; in white special mode the
    // top margin becomes 5dp.
    getRecyclerView().removeItemDecorationAt(0);
    int topMargin = getResources().getDimensionPixelOffset(AttrUtils.getResourceId(getActivity(), R.attr.homeFeedItemTopMargin));
    if (SkinManager.instance.isWhiteSpecialMode()) {
      topMargin = DensityUtils.dpToPx(5.0F);
    }
    // 如果spaceH不是偶数, 就调整成偶数
    int spaceH = getResources().getDimensionPixelOffset(R.dimen.home_page_item_corner_full_srceen_h_margin);
    if (spaceH % 2 == 1) {
      spaceH += 1;
    }

    getRecyclerView().addItemDecoration(new SpacingDecoration(topMargin, spaceH));
  }

  @Override public int getLayoutResId() {
    return R.layout.hot_refresh_recycler_list_layout;
  }

  @Override public String getStateKey() {
    return "home_hot";
  }

  @Override public boolean usesFullLoading() {
    // Full loading applies only while a presenter exists and holds nothing.
    return getPresenter() != null && getPresenter().isEmpty();
  }

  @Override public int getDefaultStatus() {
    // Without a service token the status is 3, otherwise 1. The value is passed on to
    // HotFeedPresenter.
    return Me.getInstance().hasNoServiceToken() ? 3 : 1;
  }
}
