/*
 * Shows a two-tab pager, discover and favorites, and keeps PageStack in step with it. When the
 * view is first created, the page is pushed once, with the source from the arguments as JSON
 * params. Every tab selection writes the tab name to PageStack.mTab, and onDestroy pops the page.
 * Create instances through newInstance, because getPlayerHelper reads the arguments with !! and
 * throws when they are absent.
 */
package app.music.ui

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.viewpager.widget.ViewPager
import app.common.ui.ResourceUtils
import app.music.style.MusicTextView
import app.realtimelog.cache.JsonParams
import app.realtimelog.cache.PageStack
import app.tab.pager.TabPagerFragment
import app.tab.pager2.TabItem
import com.dalrario.kwik.app.fragment.tab.widget.PagerSlidingTabStrip
import com.dalrario.kwik.music.R
import music.discover.DiscoverFragment
import music.tips.MusicTipsFragment

class MusicLibraryTabFragment : TabPagerFragment() {
  /**
   * Guards the push so that recreating the view on the same instance does not push the page twice,
   * since onDestroy pops only once.
   */
  private var pagePushed = false

  private class PageChangeListener : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {
      // Default empty implementation
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
      // Default empty implementation
    }

    override fun onPageSelected(position: Int) {
      // Position 0 is the first tab added in getTabs, so this mapping depends on that order.
      PageStack.mTab = if (position == 0) "DISCOVER" else "FAVORITE"
    }
  }

  override fun getTabs(): List<TabItem<*>> {
      val tabItems: MutableList<TabItem<*>> =
        ArrayList()
      tabItems.add(
        TabItem(
          PagerSlidingTabStrip.Tab(
            "DISCOVER",
            discoverTitle,
            MusicTextView(getContext())
          ),
          DiscoverFragment::class.java,
          Bundle()
        )
      )
      tabItems.add(
        TabItem(
          PagerSlidingTabStrip.Tab(
            "FAVORITE",
            favoritesTitle,
            MusicTextView(getContext())
          ),
          MusicTipsFragment::class.java,
          Bundle()
        )
      )
      return tabItems
  }

  override fun onDestroy() {
    PageStack.popPage()
    super.onDestroy()
  }

  override fun getPlayerHelper(): JsonParams {
      val paramsBuilder: JsonParams.Builder =
        JsonParams.newBuilder()
      val args: Bundle = getArguments()!!
      paramsBuilder.put(
        "cloud_music_source", args.getString("arg_source")
      )
      return paramsBuilder.build()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    if (!pagePushed) {
      PageStack.pushPage("CLOUD_MUSIC", getPlayerHelper())
      pagePushed = true
    }
    // Written on every view creation, before the listener is attached, so mTab starts as the first
    // tab's name.
    PageStack.mTab = "DISCOVER"
    addPageChangeListener(PageChangeListener())
  }

  override fun getLayoutId(): Int = R.layout.music_library_tab_fragment

  companion object {
    private val discoverTitle: String? = ResourceUtils.getString(R.string.music_discover)
    private val favoritesTitle: String? = ResourceUtils.getString(R.string.favorites)

    fun newInstance(source: String?): MusicLibraryTabFragment {
      val fragment = MusicLibraryTabFragment()
      // A null source is stored as it is and later put under cloud_music_source.
      fragment.arguments = bundleOf("arg_source" to source)
      return fragment
    }
  }
}
