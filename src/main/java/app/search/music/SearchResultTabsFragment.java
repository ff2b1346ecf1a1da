/*
 * Hosts the search result tabs in a view pager and routes the current search to the visible tab.
 * The first tab is always the all-results tab, and the others follow in the order
 * SearchViews.getSearchTabs returns. onInputChanged stores the search and forwards it to the
 * current fragment if that fragment is a SearchRequestListener. onPageSelected repeats the forward
 * for a newly shown tab, and SearchTabItem covers a current-position fragment that is created
 * after the search arrived. The fragment registers with EventBus in onViewCreated and unregisters
 * in onDestroyView, and a KeywordEvent switches to the tab it names.
 */
package app.search.music;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dalrario.kwik.app.fragment.tab.widget.PagerSlidingTabStrip;
import com.dalrario.kwik.search.R;

import app.common.ui.DensityUtils;
import app.common.ui.ResourceUtils;
import g.m.d.search.event.KeywordEvent;
import app.search.listener.SearchInputListener;
import app.search.listener.SearchRequestListener;
import app.search.result.SearchLogger;
import search.all.SearchAllFragment;
import app.search.elrerix.ElreRixSearchFragment;
import search.hashtag.HashtagFragment;
import search.location.LocationFragment;
import app.search.music.item.MusicFragment;
import app.search.user.UserSearchFragment;
import app.search.video.VideoSearchFragment;
import app.search.util.SearchViews;
import app.tab.pager.TabPagerFragment;
import app.tab.pager2.TabItem;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class SearchResultTabsFragment extends TabPagerFragment implements SearchInputListener, ViewPager.OnPageChangeListener {

  public String searchId;
  public String keyword;
  public String source;
  public int tabType;

  @Override
  public int getLayoutId() {
    return R.layout.fragment_search_result;
  }

  @Override
  public void onInputChanged(String keyword, String source, int tabType, String searchId) {
    this.searchId = searchId;
    this.keyword = keyword;
    this.tabType = tabType;
    this.source = source;
    // Only the current fragment receives the search. Other tabs pick it up when they are selected.
    Fragment fragment = getCurrentFragment();
    if (fragment instanceof SearchRequestListener) {
      ((SearchRequestListener) fragment).onSearchRequest(keyword, source, tabType, searchId);
    }
  }


  public final class SearchTabItem extends TabItem<Fragment> {

    public SearchTabItem(PagerSlidingTabStrip.Tab tabInfo, Class fragmentClass, Bundle args) {
      super(tabInfo, fragmentClass, args);
    }


    /**
     * A fragment bound at the current position gets the stored search, but only once a keyword
     * exists. Fragments at other positions get it through onPageSelected, which calls
     * onInputChanged.
     */
    @Override
    public void onInstantiated(int position, Fragment current) {
      super.onInstantiated(position, current);
      if ((getCurrentPosition() == position && !TextUtils.isEmpty(keyword)) && current instanceof SearchRequestListener) {
        ((SearchRequestListener) current).onSearchRequest(keyword, source, tabType, searchId);
      }
    }
  }

  @Override
  public List<TabItem> getTabs() {
    List<TabItem> tabs = new ArrayList<>();
    tabs.add(new SearchTabItem(createTabInfo(R.string.all), SearchAllFragment.class, null));
    addTabs(tabs, SearchViews.getSearchTabs());
    return tabs;
  }

  public final void addTabs(List<TabItem> tabs, List<String> searchTabs) {
    // Keys map to tabs in list order. Empty and unrecognised keys add nothing, and a repeated key
    // adds a second tab of the same kind.
    for (String key : searchTabs) {
      if (TextUtils.isEmpty(key)) {
        continue;
      }
      switch (key) {
        case "user":
          tabs.add(new SearchTabItem(createTabInfo(R.string.user), UserSearchFragment.class, null));
          break;
        case "music":
          tabs.add(new SearchTabItem(createTabInfo(R.string.music), MusicFragment.class, null));
          break;
        case "location":
          tabs.add(new SearchTabItem(createTabInfo(R.string.search_location), LocationFragment.class, null));
          break;
        case "photo":
          tabs.add(new SearchTabItem(createTabInfo(R.string.video), VideoSearchFragment.class, null));
          break;
        case "tag":
          tabs.add(new SearchTabItem(createTabInfo(R.string.hash_tag), HashtagFragment.class, null));
          break;
        case "face_magic":
          tabs.add(new SearchTabItem(createTabInfo(R.string.tab_name_face_magic), ElreRixSearchFragment.class, null));
          break;
      }
    }
  }

  public final PagerSlidingTabStrip.Tab createTabInfo(int textId) {
    // The same string resource serves as both Tab arguments: one is resolved through the fragment
    // and the other through ResourceUtils.
    return new PagerSlidingTabStrip.Tab(this.getString(textId), ResourceUtils.getString(textId));
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    tabStrip.setMode(0);
    // With this fragment registered as the page listener, onPageSelected forwards the stored
    // search on each tab switch.
    addPageChangeListener(this);
    // An offscreen limit of 5 keeps up to five pages on each side of the current one alive in the
    // ViewPager.
    setOffscreenPageLimit(5);
    selectTabFromArguments();
    tabStrip.setGravity(Gravity.CENTER);
    tabStrip.setTabSpaceMargin(DensityUtils.dpToPx(10F));
    // This registration pairs with the unregister in onDestroyView, and each new view registers
    // again.
    EventBus.getDefault().register(this);
  }

  public void selectTabFromArguments() {
    Bundle arguments = getArguments();
    if (arguments != null) {
      String tabId = arguments.getString("select_tab_id");
      if (!TextUtils.isEmpty(tabId)) {
        setCurrentPageByName(tabId);
        // Removing select_tab_id consumes it, so later calls from onHiddenChanged don't reselect
        // that tab unless the arguments are set again.
        arguments.remove("select_tab_id");
      }
    }
  }

  @Override
  public void onPageSelected(int position) {
    // Re-sends the stored search so the newly selected tab shows results for the current keyword.
    onInputChanged(keyword, source, tabType, searchId);
    SearchLogger.logSwitchTab(position);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(KeywordEvent event) {
    if (event == null) {
      return;
    }
    String keyword = event.keyword;
    if (TextUtils.isEmpty(keyword)) {
      return;
    }
    // The event's keyword is used as a tab name, not as a search term.
    setCurrentPageByName(keyword, true);
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // The hidden state is pushed to every pager page that has a fragment, and positions without
    // one are skipped.
    if (viewPager != null && viewPager.getAdapter() != null) {
      for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
        Fragment fragment = this.getFragment(i);
        if (fragment != null) {
          fragment.onHiddenChanged(hidden);
        }
      }
    }
    // When the fragment becomes visible again, the tab named in its arguments is selected, if one
    // is set.
    if (!hidden) {
      selectTabFromArguments();
    }
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }
}
