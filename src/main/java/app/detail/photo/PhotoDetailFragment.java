/*
 * Hosts a horizontal pager for the photo detail screen: page 0 is a PhotoDetailListFragment of
 * posts, page 1 a profile fragment for the current post's author, present only when sourceType is
 * neither 0 nor 23. The inner list reports its page through onPageChanged, which records
 * currentIndex, sets the activity result and, once scrolling is idle, refreshes the profile's user
 * and whether the pager may scroll sideways. Three pager listeners handle logging, locking the
 * activity's swipe controller and the status bar, while profileSelected picks which child answers
 * status, player helper and page tag. Lifecycle methods register and unregister the EventBus,
 * child fragment callbacks and the back-press listener in pairs.
 */
package app.detail.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.page.BackPressListener;
import app.page.ThemedPageActivity;
import app.base.ui.page.activity.statusbar.StatusBarUtils;
import app.fragment.BaseFragment;
import app.common.params.ScrollIdleEvent;
import app.common.params.ScrollingEvent;
import g.m.d.g0.t.adapter.DetailAdapter;
import app.detail.feedlist.DetailFeedList;
import app.detail.feedlist.FeedLogParams;
import app.detail.feedlist.PageScrollTracker;
import app.logging.EventLogger;
import app.model.content.FeedHolder;
import app.feed.article.FeedUtilsKt;
import app.user.util.UserPropertiesKt;
import app.feed.listener.PageListener;
import app.feed.listener.PhotoParams;
import com.app.main.plugin.api.userprofile.BaseProfileFragment;
import com.app.main.plugin.api.userprofile.UserProfileModule;
import app.realtimelog.cache.CountingStateListener;
import app.realtimelog.cache.FragmentProvider;
import app.realtimelog.cache.JsonParams;
import app.feed.model.DetailPageSelectedEvent;
import app.evmero.log.LogManager;
import app.debug.params.ElementParams;
import com.r0adkll.slidr.model.SlidrInterface;

import com.dalrario.kwik.crashreporter.CrashReporter;
import com.dalrario.kwik.detail.DetailFeed;
import com.dalrario.kwik.detail.PhotoDetailActivity;
import com.dalrario.kwik.detail.R;
import com.dalrario.kwik.init.util.skin.SkinManager;
import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.detail.widget.PageRecyclerView;
import com.dalrario.widget.viewpager.CustomViewPager;
import com.xyz.library.inject.module.ModuleManager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 单图详情页
 *
 */
public class PhotoDetailFragment extends BaseFragment implements PageRecyclerView.OnPageChangeListener, CountingStateListener, PageListener {
  /**
   * Builds the tag FragmentPagerAdapter gives the fragments it adds, e.g. viewId 42 and position 1
   * give "android:switcher:42:1"; onViewCreated uses it to find children the FragmentManager
   * already holds.
   */
  public static String getSwitcherTag(int viewId, long i) {
    return "android:switcher:" + viewId + ":" + i;
  }

  /**
   * Page 0 of the pager; found by its switcher tag or created in onViewCreated.
   */
  public PhotoDetailListFragment listFragment;
  /**
   * Page 1; stays null when sourceType gives a single page, which is why most methods below check
   * it first.
   */
  public BaseProfileFragment profileFragment;

  /**
   * Read from the cached PhotoParams' startIndex in onCreate; 0 and 23 give a list-only pager, and
   * 23 also makes goBack finish the activity.
   */
  public int sourceType;

  /**
   * True once the profile side is selected or refreshed; chooses which child answers
   * getDefaultStatus, getPlayerHelper and getPageTag.
   */
  public boolean profileSelected = false;

  /**
   * Key into the PhotoParams cache, given to newInstance and passed on to the list fragment.
   */
  public int holderIndex;

  /**
   * Position, in the list fragment's adapter, of the post on screen; set by onPageChanged.
   */
  public int currentIndex;
  /**
   * The list's recycler, kept from the first onPageChanged call; getCurrentItemIndex returns -1
   * until then.
   */
  public PageRecyclerView recyclerView;

  public PageScrollTracker pageHelper;

  /**
   * Set in onPause so onResume can tell a return from a first resume.
   */
  public boolean resumedFromPause;


  /**
   * Only the cache key travels in the arguments; the params themselves are read from the cache in
   * onCreate.
   */
  public static PhotoDetailFragment newInstance(int params) {
    PhotoDetailFragment fragment = new PhotoDetailFragment();
    Bundle args = new Bundle();
    args.putInt("key_arg_holder", params);
    fragment.setArguments(args);
    return fragment;
  }

  public FragmentManager.FragmentLifecycleCallbacks backStackListener;
  public BackPressListener backPressListener;

  @Override
  public int getDefaultStatus() {
    // Delegates to the selected child; 4 and 7 are returned when that child does not exist yet.
    if (profileSelected) {
      return (profileFragment == null) ? 4 : profileFragment.getDefaultStatus();
    }
    return (listFragment == null) ? 7 : listFragment.getDefaultStatus();
  }

  @Override
  public JsonParams getPlayerHelper() {
    if (profileSelected) {
      return (profileFragment != null) ? profileFragment.getPlayerHelper() : null;
    }
    return (listFragment != null) ? listFragment.getPlayerHelper() : null;
  }

  @Override
  public String getPageTag() {
    return profileSelected ? (null == profileFragment ? "ks://profile" : profileFragment.getPageTag()) : (null == listFragment ? "ks://photo" : listFragment.getPageTag());
  }

  public CustomViewPager viewPager;
  public PhotoDetailActivity detailActivity;
  public SlidrInterface lockable;

  /**
   * Set by goBack so the scroll it starts passes canScroll even with a tiny first offset.
   */
  public boolean forceSwipe;
  /**
   * Set when the list settles on a post and cleared by the first qualifying pager scroll, so
   * updateFeedInfo runs once per settled post.
   */
  public boolean swipeEnabled;

  @Override
  public void onPageChanged(PageRecyclerView recycler, int page, int distance) {
    this.currentIndex = page;
    // The post the user is on is the page's result, by its place in the list it was opened from
    // (DetailModuleBridge's key_anchor_position): a search's list scrolls to it on return.
    DetailAdapter items = (DetailAdapter) listFragment.getAdapter2();
    // The bounds check keeps a page outside the adapter from setting a result.
    if (page >= 0 && page < items.getItemCount()) {
      detailActivity.setResult(Activity.RESULT_OK, new Intent().putExtra("key_anchor_position",
          ((DetailFeedList) listFragment.getPresenter()).indexOf2(((DetailFeed) items.getItem(page)).getFeed())));
    }
    // Only the first recycler is stored; later calls reuse it.
    if (recyclerView == null) {
      recyclerView = recycler;
    }
    // Moving within the list clears the flag, so status and page tag come from the list fragment
    // again.
    clearProfileFlag();
    resetProfileFlag(0);
    //当前是 idle 状态，则更新
    if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
      // When the list is not idle, the pager's scrollable state, swipeEnabled and the profile user
      // are left as they were.
      updateScrollable();
      swipeEnabled = true;
      updateUserPage();
    }
  }

  /**
   * Tells the profile page the current post's author, but not while page 1 is showing; the index
   * check skips a position past the adapter's end.
   */
  public final void updateUserPage() {
    if (profileFragment != null) {
      DetailAdapter adapter = (DetailAdapter) listFragment.getAdapter2();
      if (currentIndex < adapter.getItemCount()) {
        Feed feed = ((DetailFeed) adapter.getItem(currentIndex)).getFeed();
        if (viewPager.getCurrentItem() != 1) {
          profileFragment.onUserIdChanged(UserPropertiesKt.getUserId(feed.mUser));
        }
      }
    }
  }

  /**
   * Hands the current post to the profile fragment; triggered by the first qualifying pager
   * scroll, before page 1 is selected.
   */
  public final void updateFeedInfo() {
    if (profileFragment != null) {
      DetailAdapter adapter = (DetailAdapter) listFragment.getAdapter2();
      if (currentIndex < adapter.getItemCount()) {
        Feed feed = ((DetailFeed) adapter.getItem(currentIndex)).getFeed();
        //拉取相关数据
        profileFragment.onFeedChanged(feed);
      }
    }
  }

  /**
   * Run when page 1 is selected: sets the author and the activity's previous photo info on the
   * profile fragment.
   */
  public final void updateUserInfo() {
    if (profileFragment != null) {
      DetailAdapter adapter = (DetailAdapter) listFragment.getAdapter2();
      if (currentIndex < adapter.getItemCount()) {
        Feed feed = ((DetailFeed) adapter.getItem(currentIndex)).getFeed();
        //拉取相关数据
        profileFragment.setUser(feed.mUser);
        profileFragment.onPrePhotoInfo(detailActivity.getPrePhotoInfo());
      }
    }
  }

  /**
   * Page 0 reports a DETAIL page event built from the current feed and sourceType; page 1 asks the
   * profile fragment to show its page. Nothing happens without a list fragment or a current feed.
   */
  public void onPageSelectedEvent(int position) {
    if (listFragment == null) {
      return;
    }
    Feed feed = listFragment.getCurrentFeed();
    if (feed == null) {
      return;
    }
    if (position == 0) {
      ElementParams.ElementParamsBuilder builder = ElementParams.defaultBuilder();
      builder.setPageName(FeedLogParams.buildPageTag("DETAIL", feed));
      builder.setRefer("DETAIL");
      builder.setExtras(FeedLogParams.buildLogBundle(feed, sourceType));
      ElementParams params = builder.build();
      LogManager.getInstance().updatePageEvent(params);
    } else if (position == 1) {
      if (profileFragment != null) {
        profileFragment.showCurrentPage();
      }
    }
  }

  @Override
  public void onPageSelected(int page) {
    // Both PageListener callbacks mark the profile side as selected whatever their argument.
    profileSelected = true;
  }

  @Override
  public void onRefresh() {
    profileSelected = true;
  }

  @Override
  public int getCount() {
    // Always 0; the pager's page count comes from PhotoPagerAdapter instead.
    return 0;
  }

  /**
   * 处理 swipe 逻辑, 通过横向滚动事件来锁定 swipe
   */
  public final boolean canScroll(float offset) {
    // e.g. offset 0.005 passes only with forceSwipe set; 0.3 passes whenever swipeEnabled is true;
    // nothing passes while swipeEnabled is false.
    return swipeEnabled && (forceSwipe || offset > 0.01f);
  }

  //滑动时更新可滚动状态, 禁止广告页左右滑动
  public final void updateScrollable() {
    // An ad pins the pager to page 0 and stops sideways scrolling; any other post allows it again.
    // Skipped without a profile page or before the view exists.
    if (profileFragment != null && viewPager != null) {
      DetailAdapter adapter = (DetailAdapter) listFragment.getAdapter2();
      if (currentIndex < adapter.getItemCount()) {
        Feed feed = ((DetailFeed) adapter.getItem(currentIndex)).getFeed();
        if (FeedUtilsKt.isAd(feed)) {
          viewPager.setScrollable(false);
          viewPager.setCurrentItem(0);
        } else {
          viewPager.setScrollable(true);
        }
      }
    }
  }

  /**
   * Serves the fragments the outer fragment already holds instead of creating new ones; count is 1
   * or 2, so page 1 is requested only when a profile fragment exists.
   */
  public class PhotoPagerAdapter extends FragmentPagerAdapter implements FragmentProvider {
    /**
     * True between startUpdate and finishUpdate; decides whether instantiateItem goes through the
     * FragmentManager.
     */
    public boolean restored;
    /**
     * Last fragment passed to setPrimaryItem, returned through FragmentProvider.
     */
    public Fragment currentFragment;
    public int count;

    public PhotoPagerAdapter(FragmentManager fm, int count) {
      super(fm);
      this.count = count;
    }

    @Override
    public Fragment getCurrentFragment() {
      return currentFragment;
    }

    @Override
    public Fragment getFragment(int index) {
      // Same fragments as getItem: index 0 the list, 1 the profile, any other null.
      return getItem(index);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
      // An IllegalStateException from super.finishUpdate is reported instead of thrown. restored is cleared
      // either way.
      try {
        super.finishUpdate(container);
      } catch (IllegalStateException e) {
        e.printStackTrace();
        CrashReporter.postCaughtException(e);
      }
      restored = false;
    }

    @Override
    public int getCount() {
      return count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      // 针对多次恢复, 则调用存在的 fragment
      if (restored) {
        // After startUpdate has run, positions go to super.instantiateItem. Otherwise the held fragments are returned
        // directly.
        return super.instantiateItem(container, position);
      }
      return getItem(position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
      super.setPrimaryItem(container, position, object);
      Fragment fragment = (Fragment) object;
      if (fragment != currentFragment) {
        currentFragment = fragment;
      }
    }

    @Override
    public void startUpdate(ViewGroup container) {
      // The flag is set after super, so each instantiateItem in this update lets
      // FragmentPagerAdapter attach or add the fragment under its switcher tag.
      super.startUpdate(container);
      restored = true;
    }

    @Override
    public Fragment getItem(int position) {
      // Returns the held instances, never new ones; FragmentPagerAdapter asks for one only when no
      // fragment carries the switcher tag.
      Fragment ret = null;
      switch (position) {
        case 0:
          ret = listFragment;
          break;
        case 1:
          ret = profileFragment;
          break;
      }
      return ret;
    }

  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Kept in a field so the same instance is removed in onDestroyView.
    backPressListener = () -> {
      // On the profile page back scrolls to the list and returns true to consume the press; on the
      // list it returns false.
      if (isOnProfilePage()) {
        viewPager.setCurrentItem(0, true);
        return true;
      }
      return false;
    };
    ((ThemedPageActivity) getActivity()).addPageListener(backPressListener);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    ((ThemedPageActivity) getActivity()).removePageListener(backPressListener);
  }

  public boolean isOnProfilePage() {
    // Reads the pager, so it needs onViewCreated to have run.
    return viewPager.getCurrentItem() == 1;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The cast ties this fragment to PhotoDetailActivity as its host; any other context throws
    // ClassCastException here.
    detailActivity = (PhotoDetailActivity) context;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // getArguments must be set, so the fragment has to be built by newInstance.
    holderIndex = getArguments().getInt("key_arg_holder");
    // 获取页面参数
    PhotoParams params = PhotoParams.getFromCache(holderIndex);
    // Without cached params sourceType stays 0 and the pager gets only the list page.
    if (params != null) {
      sourceType = params.startIndex;
    }
    // Called for each child fragment the child FragmentManager creates; only a
    // BaseProfileFragment, with the field already set, gets a retry listener.
    backStackListener = new FragmentManager.FragmentLifecycleCallbacks() {
      @Override
      public void onFragmentCreated(FragmentManager fm, final Fragment fragment, Bundle savedInstanceState) {
        super.onFragmentCreated(fm, fragment, savedInstanceState);
        // Wires the profile's tab click to setCurrentItem(0, true) on the pager.
        if (fragment instanceof BaseProfileFragment && profileFragment != null) {
          profileFragment.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              viewPager.setCurrentItem(0, true);
            }
          });
        }
      }
    };
    // Both registrations below are undone in onDestroy.
    getChildFragmentManager().registerFragmentLifecycleCallbacks(backStackListener, false);
    EventBus.getDefault().register(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The layout's root must be a CustomViewPager, since onViewCreated casts the view to one.
    return inflater.inflate(R.layout.fragment_photo_detail_container, container, false);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
    getChildFragmentManager().unregisterFragmentLifecycleCallbacks(backStackListener);
  }

  /**
   * While content scrolls the activity's swipe controller is locked, and ScrollIdleEvent unlocks
   * it; a fragment that is not visible ignores both.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(ScrollingEvent event) {
    if (isVisible() && lockable != null) {
      lockable.lock();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    resumedFromPause = true;
  }

  @Override
  public void onResume() {
    super.onResume();
    if (resumedFromPause) {
      // After a pause, page 0 clears profileSelected and page 1 sets it, so the flag matches the
      // page on screen.
      if (viewPager.getCurrentItem() == 0) {
        resetProfileFlag(1);
      } else {
        onPageSelected(1);
      }
    }
    resumedFromPause = false;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // May be null; each use below checks it.
    lockable = detailActivity.getSwipeController();
    viewPager = (CustomViewPager) view;
    pageHelper = new PageScrollTracker(viewPager);

    viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        super.onPageSelected(position);
        // Logs a pull to the profile only when page 1 is reached with a scroll pageHelper reports
        // as pending and the list has reported a page.
        if (position == 1 && pageHelper.isPendingScroll()) {
          int index = getCurrentItemIndex();
          if (index != -1) {
            FeedHolder cardItem = (DetailFeed) ((DetailAdapter) listFragment.getAdapter2()).getItem(index);
            if (null != cardItem) {
              EventLogger.logPullToProfile(UserPropertiesKt.getUserId(cardItem.feed.mUser));
            }
          }
        }
      }
    });

    //更新 页面信息与是否可以详情下半部滑动查看
    viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The first qualifying scroll clears both flags, so updateFeedInfo is not called again
        // until onPageChanged sets swipeEnabled.
        if (canScroll(positionOffset)) {
          swipeEnabled = false;
          forceSwipe = false;
          updateFeedInfo();
        }
      }

      @Override
      public void onPageSelected(int position) {
        // Other subscribers learn the selected pager page through this event.
        EventBus.getDefault().post(new DetailPageSelectedEvent(position));
        if (profileFragment != null) {
          profileFragment.setCurrentPage(position == 1);
        }
        // The list page unlocks the activity's swipe controller; the profile page locks it and
        // loads the current author.
        if (position == 0) {
          if (null != lockable) {
            lockable.unlock();
          }
        } else {
          if (null != lockable) {
            lockable.lock();
          }
          updateUserInfo();
        }
      }
    });
    viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        onPageSelectedEvent(position);
        // Outside black mode, the light status bar flag is passed as true for every page but 0.
        if (!SkinManager.instance.isBlackMode() && getActivity() != null) {
          StatusBarUtils.setLightStatusBar(getActivity(), position != 0);
        }
      }
    });
    // After recreation the FragmentManager already holds the list under switcher tag 0, so that
    // instance is reused rather than a second one created.
    listFragment = (PhotoDetailListFragment) getChildFragmentManager().findFragmentByTag(getSwitcherTag(viewPager.getId(), 0L));
    if (listFragment == null) {
      listFragment = PhotoDetailListFragment.newInstance(holderIndex);
    }
    int totalPage;
    // Sources 0 and 23 get a list-only pager; any other source adds the profile page.
    if (sourceType != 0 && sourceType != 23) {
      totalPage = 2;
      profileFragment = (BaseProfileFragment) getChildFragmentManager().findFragmentByTag(getSwitcherTag(viewPager.getId(), 1L));
      if (profileFragment == null) {
        profileFragment = ModuleManager.getModule(UserProfileModule.class).createFragment();
      } else {
        // A profile fragment found by tag gets the same retry action that onFragmentCreated gives
        // one created later.
        profileFragment.setRetryListener(v -> viewPager.setCurrentItem(0, true));
      }
    } else {
      totalPage = 1;
    }
    // totalPage limits the adapter, so page 1 is not requested when profileFragment is null.
    final PhotoPagerAdapter adapter = new PhotoPagerAdapter(getChildFragmentManager(), totalPage);
    viewPager.setAdapter(adapter);
    // The pager starts on the list page.
    viewPager.setCurrentItem(0);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(ScrollIdleEvent event) {
    if (isVisible() && lockable != null) {
      lockable.unlock();
    }
  }

  public void clearProfileFlag() {
    profileSelected = false;
  }

  public void resetProfileFlag(int offset) {
    // Has the same effect as clearProfileFlag for any offset.
    profileSelected = false;
  }

  public void goBack() {
    // Source 23 finishes the activity. Others set forceSwipe and call setCurrentItem(1, true).
    if (sourceType == 23) {
      getActivity().finish();
    } else {
      // forceSwipe lets the scroll this starts pass canScroll at once, so updateFeedInfo runs
      // before the profile page shows.
      forceSwipe = true;
      viewPager.setCurrentItem(1, true);
    }
  }

  public int getCurrentItemIndex() {
    // -1 until onPageChanged has stored the recycler.
    return recyclerView != null ? recyclerView.getCurrentItem() : -1;
  }
}
