/*
 * Builds the favorites pager from FavoriteTabs.TAB_ORDER, with one tab per entry taking its title
 * resource and fragment class, and reports shown tabs to FavoriteStats. In onViewCreated the pager
 * keeps all other pages alive and a listener reports the tab type of each selected page.
 * selectDefaultTab then reads the DEFAULT_TAB_TYPE intent extra and jumps to that tab's page. Page
 * indices for tab types are fixed in a switch rather than looked up in TAB_ORDER.
 */
package app.core.favorite;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.dalrario.kwik.app.fragment.tab.widget.PagerSlidingTabStrip;
import com.dalrario.kwik.favorite.R;

import app.common.ui.ResourceUtils;
import app.tab.pager.TabPagerFragment;
import app.tab.pager2.TabItem;
import favorite.stats.FavoriteStats;
import favorite.tabs.FavoriteTabs;

import java.util.ArrayList;
import java.util.List;

public class FavoriteTabFragment extends TabPagerFragment {

    /**
     * One less than the tab count keeps every non-current page alive; with 6 tabs the limit is 5.
     */
    public static final int pageLimit = FavoriteTabs.TAB_ORDER.length - 1;

    public static FavoriteTabFragment newInstance() {
        return new FavoriteTabFragment();
    }

    public final void selectDefaultTab() {
        if (getActivity() == null) {
            return;
        }
        int tabTyp = getActivity().getIntent().getIntExtra("DEFAULT_TAB_TYPE", -1);
        // A missing extra yields -1, so the pager stays on page 0 and only the first tab type is
        // reported.
        if (tabTyp < 0) {
            FavoriteStats.reportTabPage(FavoriteTabs.TAB_ORDER[0]);
            return;
        }
        // The report comes before the switch, so an unmapped type such as 7 is still reported
        // while the page stays unchanged.
        FavoriteStats.reportTabPage(tabTyp);
        // Maps the requested tab type to its page index.
        switch (tabTyp) {
            case 1:
                setCurrentPage(1);
                break;
            case 2:
                setCurrentPage(2);
                break;
            case 3:
                setCurrentPage(0);
                break;
            case 4:
                setCurrentPage(3);
                break;
            case 5:
                setCurrentPage(4);
                break;
            case 6:
                setCurrentPage(5);
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager.setOffscreenPageLimit(pageLimit);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The bounds check keeps the TAB_ORDER lookup inside the array.
                if (position >= 0 && position < FavoriteTabs.TAB_ORDER.length) {
                    FavoriteStats.reportTabPage(FavoriteTabs.TAB_ORDER[position]);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Runs after the listener is attached and after super has set up viewPager.
        selectDefaultTab();
    }

    @Override
    public int getLayoutId() {
        return R.layout.favorite_tab_fragment;
    }

    @Override
    public List<TabItem> getTabs() {
        List<TabItem> list = new ArrayList<>();
        for (int i = 0; i < FavoriteTabs.TAB_ORDER.length; i++) {
            int type = FavoriteTabs.TAB_ORDER[i];
            int resId = FavoriteTabs.TAB_TITLE_RES.get(type);
            // The tab's key is the tab type as a string, with the title resolved from its resource
            // id.
            PagerSlidingTabStrip.Tab item = new PagerSlidingTabStrip.Tab(String.valueOf(type), ResourceUtils.getString(resId));
            Class clazz = FavoriteTabs.TAB_FRAGMENTS.get(type);
            list.add(new TabItem(item, clazz, null));
        }
        return list;
    }
}
