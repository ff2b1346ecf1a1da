/*
 * Holds the home tabs and turns them into pager entries. Each entry pairs a strip tab that
 * forwards clicks to the listener, the tab's fragment class, and a Bundle with its tag id and
 * title.
 */
package app.tab.page;

import android.os.Bundle;
import android.view.View;

import app.follow.home.FollowHomeFragment;
import app.home.hot.HotHomeFragment;

import com.dalrario.kwik.app.fragment.tab.widget.PagerSlidingTabStrip;
import com.dalrario.kwik.homepage.R;

import java.util.ArrayList;
import java.util.List;

public final class TabRegistry {

    public interface TabClickListener {
        void onTabClick(View view, TabItem item);
    }

    public final List<TabItem> items = new ArrayList<>();
    public final TabClickListener listener;

    public TabRegistry(TabClickListener listener) {
        this.listener = listener;
        // The list is new here, so this always fills in the default tabs.
        if (items.size() == 0) {
            addDefaultTabs(items);
        }
    }

    /**
     * Keys "tag_id" and "tag_name" carry the tab's identity into its page.
     */
    public static Bundle toBundle(TabItem item) {
        Bundle bundle = new Bundle();
        bundle.putInt("tag_id", item.tagId);
        bundle.putString("tag_name", item.title);
        return bundle;
    }

    public final PagerSlidingTabStrip.Tab createStripTab(final TabItem item) {
        PagerSlidingTabStrip.Tab ret = new PagerSlidingTabStrip.Tab(item.key,
                item.title);
        // The lambda captures the item so the listener learns which tab was clicked; a null
        // listener ignores clicks.
        ret.setClickListener(view -> {
            if (listener != null) {
                listener.onTabClick(view, item);
            }
        });
        return ret;
    }

    public List<app.tab.pager2.TabItem> buildPageItems() {
        List<app.tab.pager2.TabItem> ret = new ArrayList<>();
        for (final TabItem item : items) {
            PagerSlidingTabStrip.Tab tabItem = createStripTab(item);
            app.tab.pager2.TabItem e = new app.tab.pager2.TabItem<>(tabItem, item.fragmentClass, toBundle(item));
            ret.add(e);
        }
        return ret;
    }

    /**
     * Returns the backing list itself; changes to it alter what later buildPageItems calls
     * produce.
     */
    public List<TabItem> getItems() {
        return items;
    }

    public void addDefaultTabs(List<TabItem> items) {
        // buildPageItems keeps list order, so following comes before hot even though its order
        // value is 2.
        items.add(new TabItem("following", 1, 1, R.string
                .following, 2, FollowHomeFragment.class));
        items.add(new TabItem("hot", 0, 1, R.string.tab_hot,
                1, HotHomeFragment.class));
    }
}
