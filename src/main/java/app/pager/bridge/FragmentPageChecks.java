/*
 * Tells whether a fragment is the page being shown: without a TabPagerFragment parent it always
 * counts as active, otherwise it must be that parent's current fragment.
 */
package app.pager.bridge;

import androidx.annotation.NonNull;

import app.fragment.BaseFragment;
import app.tab.pager.TabPagerFragment;

public final class FragmentPageChecks {
    
    public static boolean isActivePageFragment(@NonNull BaseFragment fragment) {
        if (!hasPagerParent(fragment)) return true;
        TabPagerFragment parent = (TabPagerFragment) fragment.getParentFragment();
        return parent.getCurrentFragment() == fragment;
    }
    
    public static boolean hasPagerParent(@NonNull BaseFragment fragment) {
        return fragment.getParentFragment() instanceof TabPagerFragment;
    }
   
}
