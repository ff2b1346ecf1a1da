/*
 * Describes one pager page: its tab, plus the fragment class and arguments that TabPagerAdapter
 * instantiates it with. An optional preset fragment replaces creation.
 */
package app.tab.pager2;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dalrario.kwik.app.fragment.tab.widget.PagerSlidingTabStrip;

public class TabItem<T extends Fragment> {
    public final PagerSlidingTabStrip.Tab tab;
    public final Class<T> fragmentClass;
    public final Bundle arguments;

    /**
     * If set before the page is instantiated, the adapter uses this instance instead of creating
     * one.
     */
    public Fragment fragment;

    public TabItem(PagerSlidingTabStrip.Tab tab, Class<T> fragmentClass, Bundle arguments) {
        this.tab = tab;
        this.fragmentClass = fragmentClass;
        this.arguments = arguments;
    }

    public Bundle getArguments() {
        return arguments;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public Class<T> getFragmentClass() {
        return fragmentClass;
    }

    public PagerSlidingTabStrip.Tab getTab() {
        return tab;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Called by the adapter before caching and adding the fragment; it does nothing here.
     */
    public void onInstantiated(int index, T fragment) {
    }
}
