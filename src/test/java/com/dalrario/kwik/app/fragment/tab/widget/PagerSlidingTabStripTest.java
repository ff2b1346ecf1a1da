package com.dalrario.kwik.app.fragment.tab.widget;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.tab.pager2.TabItem;
import app.tab.pager2.TabPagerAdapter;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PagerSlidingTabStripTest {
    @Test
    public void tappingAHomeTabShowsItsPage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        pager.setId(android.R.id.tabcontent);
        PagerSlidingTabStrip strip = new PagerSlidingTabStrip(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(strip);
        root.addView(pager);
        activity.setContentView(root);

        TabPagerAdapter adapter = new TabPagerAdapter(activity, activity.getSupportFragmentManager());
        adapter.setItems(Arrays.asList(
                new TabItem<>(new PagerSlidingTabStrip.Tab("following", "Following"), Fragment.class, new Bundle()),
                new TabItem<>(new PagerSlidingTabStrip.Tab("hot", "Hot"), Fragment.class, new Bundle())));
        pager.setAdapter(adapter);
        strip.setViewPager(pager);

        assertEquals(2, ((android.view.ViewGroup) strip.getChildAt(0)).getChildCount());
        strip.getTabAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("hot", adapter.getTitle(pager.getCurrentItem()));
    }
}
