/*
 * Base fragment that hosts a ViewPager and a tab strip, filled with the TabItem list that a
 * subclass returns from getTabs. onViewCreated builds the adapter, attaches the page change
 * listener and selects the starting page, and onViewStateRestored then reapplies the position
 * saved by onSaveInstanceState. Page requests made before the pager exists are held in
 * pendingPosition or pendingTabId, which resolveCurrentPosition turns into a position. Each
 * selection notifies the page being left and the new page, and refresh is forwarded only to the
 * current page.
 */
package app.tab.pager;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dalrario.kwik.app.R;
import com.dalrario.kwik.app.fragment.tab.widget.PagerSlidingTabStrip;

import app.realtimelog.cache.CountingStateListener;
import app.fragment.BaseFragment;
import ui.refresh.Refreshable;
import app.tab.pager2.TabItem;
import app.tab.pager2.TabPagerAdapter;
import app.util2.ObjectUtils;

import java.util.List;
import androidx.annotation.NonNull;

public abstract class TabPagerFragment extends BaseFragment implements Refreshable, CountingStateListener {
    public PagerSlidingTabStrip tabStrip;
    public TabPagerAdapter adapter;
    public ViewPager viewPager;
    /**
     * Position the listener last recorded; onPageSelected reads it to find the page being left.
     */
    public int currentPosition;
    /**
     * -1 means no pending position.
     */
    public int pendingPosition = -1;
    public String pendingTabId;

    public void setCurrentPage(int index) {
        setCurrentPage(index, false);
    }

    /**
     * With no pager yet, only the index is kept and smoothScroll is dropped.
     */
    public void setCurrentPage(int index, boolean smoothScroll) {
        if (viewPager == null) {
            pendingPosition = index;
        } else {
            viewPager.setCurrentItem(index, smoothScroll);
        }
    }

    public void setCurrentPageByName(String name) {
        setCurrentPageByName(name, false);
    }

    /**
     * An unknown or empty name makes getPositionOf return -1, and that value is passed on to the
     * pager.
     */
    public void setCurrentPageByName(String name, boolean smoothScroll) {
        if (viewPager == null) {
            pendingTabId = name;
        } else {
            setCurrentPage(adapter.getPositionOf(name), smoothScroll);
        }
    }

    /**
     * Needs viewPager and tabStrip, so it only works after onViewCreated. The page change listener
     * reads the adapter field, so it follows the new adapter.
     */
    public void setPageItems(List<TabItem> items) {
        adapter = new TabPagerAdapter(getActivity(), getChildFragmentManager());
        adapter.setItems(items);
        viewPager.setAdapter(adapter);
        tabStrip.populateTabs();
    }

    public void setPendingTabId(String id) {
        pendingTabId = id;
    }

    @Override
    public int getCount() {
        return 1;
    }

    public void setOffscreenPageLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
    }

    /**
     * A null current fragment or one that is not Refreshable is skipped.
     */
    @Override public void refresh() {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof Refreshable) {
            ((Refreshable)fragment).refresh();
        }
    }

    public void addPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    public abstract int getLayoutId();

    @Override
    @NonNull
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Read back under the same key by onViewStateRestored.
        outState.putInt("current_position", getCurrentPosition());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        adapter = new TabPagerAdapter(getActivity(), getChildFragmentManager());
        viewPager = view.findViewById(R.id.view_pager);
        // The listener is added before any page is selected here.
        viewPager.addOnPageChangeListener(createPageChangeListener());
        viewPager.setAdapter(adapter);
        List<TabItem> items = getTabs();
        // With a null or empty list, the adapter stays empty and currentPosition keeps its old
        // value.
        if (!ObjectUtils.isEmpty(items)) {
            adapter.setItems(items);
            // For example, if pendingTabId matches the key of the third tab, this yields 2; an
            // unmatched id yields 0.
            currentPosition = resolveCurrentPosition();
            viewPager.setCurrentItem(currentPosition);
        }

        tabStrip = view.findViewById(R.id.tabs);
        tabStrip.setViewPager(viewPager);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // -1 marks a missing key, since saved positions are never negative.
            int index = savedInstanceState.getInt("current_position", -1);
            if (index != -1) {
                setCurrentPage(index);
            }
        }
        super.onViewStateRestored(savedInstanceState);
    }

    // Notifies the page being left and the newly selected page.
    public final ViewPager.OnPageChangeListener createPageChangeListener() {
        // Order matters: the old page gets onPageReady then onPageLeave, and only then does
        // currentPosition move and the new page get onStateChanged(1) and onPageVisible.
        // Reselecting the same position sends both sets of calls to one fragment.
        return new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Null when the adapter has not cached a fragment for that position, so no
                // callbacks are sent.
                Fragment pre = adapter.getFragment(currentPosition);
                if (pre instanceof BaseFragment) {
                    ((BaseFragment) pre).onPageReady();
                    ((BaseFragment) pre).onPageLeave();
                }
                if (currentPosition != position) {
                    currentPosition = position;
                }
                Fragment newFragment = adapter.getFragment(position);
                if (newFragment instanceof BaseFragment) {
                    ((BaseFragment) newFragment).onStateChanged(1);
                }

                if (newFragment instanceof PageVisibilityListener) {
                    ((PageVisibilityListener)newFragment).onPageVisible();
                }
            }
        };
    }

    public Fragment getCurrentFragment() {
        return getFragment(getCurrentPosition());
    }

    public int getCurrentPosition() {
        if (viewPager != null) {
            return viewPager.getCurrentItem();
        } else {
            // Before the view exists, the answer comes from the pending values.
            return resolveCurrentPosition();
        }
    }

    public Fragment getFragment(int index) {
        // Null without an adapter, or for a page the adapter has not instantiated.
        return (adapter == null ? null : adapter.getFragment(index));
    }

    public String resolveCurrentTabId() {
        // Priority: pendingTabId, then the tab key at pendingPosition, then the default id.
        if (!TextUtils.isEmpty(pendingTabId)) {
            return pendingTabId;
        }
        if (pendingPosition >= 0) {
            return getTabIdAt(pendingPosition);
        }

        return getDefaultTabId();
    }

    public String getDefaultTabId() {
        // An empty id makes getPositionOf return -1, so resolveCurrentPosition falls back to 0.
        return "";
    }

    public final int resolveCurrentPosition() {
        if (resolveCurrentTabId() != null && adapter != null) {
            int position = getPositionOf(resolveCurrentTabId());
            // Unmatched ids map to the first page.
            return position < 0 ? 0 : position;
        }
        return 0;
    }

    public String getTabIdAt(int position) {
        // Empty string when the position is out of range or the tab has no key.
        return adapter.getTitle(position);
    }

    public int getPositionOf(String name) {
        return adapter.getPositionOf(name);
    }

    public abstract List<TabItem> getTabs();
}
