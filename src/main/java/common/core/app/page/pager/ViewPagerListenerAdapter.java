package common.core.app.page.pager;

import androidx.viewpager.widget.ViewPager;

import com.dalrario.kwik.log.widget.CommonLogViewPager;

/**
 * Registered on the pager itself: hands every page event on to the listener set on the pager
 * (which keeps it instead of registering it), when there is one.
 */
public class ViewPagerListenerAdapter implements ViewPager.OnPageChangeListener {
    public final CommonLogViewPager pager;

    public ViewPagerListenerAdapter(CommonLogViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pager.pageChangeListener != null) {
            pager.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (pager.pageChangeListener != null) {
            pager.pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pager.pageChangeListener != null) {
            pager.pageChangeListener.onPageScrollStateChanged(state);
        }
    }
}
