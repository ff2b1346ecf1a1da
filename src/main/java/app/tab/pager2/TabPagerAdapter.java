package app.tab.pager2;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dalrario.kwik.app.fragment.tab.widget.PagerSlidingTabStrip;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import app.realtimelog.cache.FragmentProvider;
import app.util2.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages are indexed by their place in items. The fragments, savedStates and itemArguments maps use
 * the same positions as keys.
 */
public class TabPagerAdapter extends PagerAdapter
        implements PagerSlidingTabStrip.Tab.Factory, FragmentProvider {
    public final List<TabItem> items = new ArrayList<>();
    public final SparseArray<Fragment> fragments = new SparseArray<>();
    public final SparseArray<Fragment.SavedState> savedStates = new SparseArray<>();
    public final SparseArray<Bundle> itemArguments = new SparseArray<>();
    public final FragmentManager fragmentManager;
    public final Context context;

    public FragmentTransaction transaction;
    public Fragment currentPrimaryItem;
    public int currentPosition;

    public TabPagerAdapter(Context context, FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        this.context = context;
    }

    /**
     * Uses the arguments that addItems stored under this position.
     */
    public final Fragment createFragment(int position) {
        Class<?> fragmentClass = items.get(position).getFragmentClass();
        return Fragment.instantiate(context, fragmentClass.getName(), itemArguments.get(position));
    }

    public void setItems(List<TabItem> items) {
        this.items.clear();
        fragments.clear();
        savedStates.clear();
        itemArguments.clear();
        this.addItems(items);
    }

    @Override
    public PagerSlidingTabStrip.Tab create(int index) {
        if (items.isEmpty()) {
            return null;
        }
        if (index < 0 || index >= items.size()) {
            return null;
        }

        return items.get(index).getTab();
    }

    @Override
    public Fragment getCurrentFragment() {
        return currentPrimaryItem;
    }

    @Override
    public Fragment getFragment(int position) {
        return fragments.get(position);
    }

    /**
     * The value from saveFragmentInstanceState is kept under this position so instantiateItem can
     * pass it to setInitialSavedState if the page is rebuilt. The fragment joins the transaction
     * shared with instantiateItem, which finishUpdate closes.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragments.get(position) == fragment) {
            savedStates.put(position, fragmentManager.saveFragmentInstanceState(fragment));

            fragments.remove(position);
        }
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        transaction.remove(fragment);
    }

    /**
     * Ends a batch opened by destroyItem or instantiateItem. Clearing the field makes the next call open a new
     * transaction.
     */
    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            transaction.commitAllowingStateLoss();
            transaction = null;
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return fragments.indexOfValue((Fragment) object) >= 0 ? POSITION_UNCHANGED : POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    /**
     * Replaces savedStates and fragments wholesale. A null state, which saveState returns when
     * nothing was saved, leaves both untouched.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (state == null) {
            return;
        }
        Bundle bundle = (Bundle) state;
        bundle.setClassLoader(loader);
        SparseArray<Fragment.SavedState> states = bundle.getSparseParcelableArray("states");
        savedStates.clear();
        if (states != null) {
            for (int i = 0; i < states.size(); i++) {
                int id = states.keyAt(i);
                Fragment.SavedState savedState = states.valueAt(i);
                savedStates.put(id, savedState);
            }
        }
        fragments.clear();
        // Live fragments are stored under "f<position>".
        for (String key : bundle.keySet()) {
            if (!key.startsWith("f")) {
                continue;
            }
            // For example, "f12" becomes position 12.
            int index = Integer.parseInt(key.replace("f", ""));
            Fragment f = fragmentManager.getFragment(bundle, key);
            if (f != null) {
                // Restored pages start with their menu hidden until setPrimaryItem makes one primary.
                f.setMenuVisibility(false);
                fragments.put(index, f);
            }
        }
    }

    /**
     * Returns null when there are no saved states and no added fragments. Each added fragment is
     * stored as "f" plus its position, e.g. "f2", which restoreState parses back
     * to 2.
     */
    @Override
    public Parcelable saveState() {
        Bundle state = null;
        if (savedStates.size() > 0) {
            state = new Bundle();
            state.putSparseParcelableArray("states", savedStates);
        }

        for (int i = 0; i < fragments.size(); i++) {
            int position = fragments.keyAt(i);
            Fragment f = fragments.valueAt(i);
            if (f != null && f.isAdded()) {
                if (state == null) {
                    state = new Bundle();
                }
                String key = "f" + position;
                fragmentManager.putFragment(state, key, f);
            }
        }

        return state;
    }

    /**
     * Only a change of primary page toggles menus and user-visible hints. The old page loses both
     * and the new page gains both.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != currentPrimaryItem) {
            if (currentPrimaryItem != null) {
                currentPrimaryItem.setMenuVisibility(false);
                currentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            currentPrimaryItem = fragment;
            currentPosition = position;
        }
    }

    @Override
    public void startUpdate(ViewGroup container) {
    }

    public void addItem(TabItem item) {
        List<TabItem> list = new ArrayList<>();
        list.add(item);
        addItems(list);
    }

    /**
     * Arguments are recorded at the positions the new items will take. For example, 3 existing
     * items plus 2 new ones use positions 3 and 4. notifyDataSetChanged runs even for a null or empty list.
     */
    public void addItems(List<TabItem> newItems) {
        if (ObjectUtils.isEmpty(newItems)) {
            notifyDataSetChanged();
            return;
        }
        int size = items.size();
        int count = size + newItems.size();
        for (int i = size; i < count; i++) {
            TabItem item = newItems.get(i - size);
            itemArguments.put(i, item.getArguments());
        }
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    /**
     * A cached fragment is returned unchanged. Otherwise the item's preset fragment, or a new one,
     * is cached and given any saved state before the transaction adds it. It starts with menu and
     * hint off so only the primary page shows them.
     */
    @Override
    public Fragment instantiateItem(ViewGroup container, int position) {
        Fragment fragment = fragments.get(position);
        if (fragment != null) {
            return fragment;
        }
        fragment = items.get(position).getFragment();
        if (fragment == null) {
            fragment = createFragment(position);
        }
        items.get(position).onInstantiated(position, fragment);
        fragments.put(position, fragment);
        Fragment.SavedState sharedState = savedStates.get(position);
        if (sharedState != null) {
            fragment.setInitialSavedState(sharedState);
        }
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        transaction.add(container.getId(), fragment);
        return fragment;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Returns the tab key, or "" for an out-of-range position or a null key.
     */
    public String getTitle(int position) {
        PagerSlidingTabStrip.Tab tab = create(position);
        return (tab != null && tab.getKey() != null) ? tab.getKey() : "";
    }

    /**
     * Returns the first position whose tab key equals tabId. Gives -1 for a null or empty id, or
     * when no tab matches. Items without a tab are skipped.
     */
    public int getPositionOf(String tabId) {
        if (items == null || TextUtils.isEmpty(tabId)) {
            return -1;
        }

        for (int i = 0; i < items.size(); i++) {
            TabItem item = items.get(i);
            if (item == null || item.getTab() == null) {
                continue;
            }
            if (tabId.equals(item.getTab().getKey())) {
                return i;
            }
        }
        return -1;
    }
}
