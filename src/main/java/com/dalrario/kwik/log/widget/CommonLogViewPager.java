package com.dalrario.kwik.log.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import common.core.app.page.FragmentProvider;
import common.core.app.page.pager.PageSelectTask;
import common.core.app.page.pager.ViewPagerListenerAdapter;

/**
 * ViewPager that posts one PageSelectTask for the item shown at its first layout. Both
 * constructors register the same ViewPagerListenerAdapter for this pager.
 */
public class CommonLogViewPager extends ViewPager {
    public ViewPager.OnPageChangeListener pageChangeListener;
    public boolean initialized = false;
    public int initialItem = -1;

    public CommonLogViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.addOnPageChangeListener(new ViewPagerListenerAdapter(this));
    }

    /**
     * Returns null when the adapter is unset or is not a FragmentProvider.
     */
    public static Fragment currentFragmentOf(CommonLogViewPager pager) {
        return pager.getCurrentFragment();
    }

    private Fragment getCurrentFragment() {
        PagerAdapter adapter = getAdapter();
        if (adapter instanceof FragmentProvider) {
            return ((FragmentProvider) adapter).getCurrentFragment();
        }
        return null;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // On the first layout only, remember the current item and post a task for it.
        if (!this.initialized) {
            int currentItem = getCurrentItem();
            // Set before posting, so later layout passes never post another task.
            this.initialized = true;
            this.initialItem = currentItem;
            // Posted rather than run inline, so the task runs after this layout pass has finished.
            post(new PageSelectTask(this, currentItem));
        }
    }

    // The listener is only stored here, not registered with the pager.
    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public CommonLogViewPager(Context context) {
        super(context);
        super.addOnPageChangeListener(new ViewPagerListenerAdapter(this));
    }
}
