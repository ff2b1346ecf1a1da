package common.core.app.page.pager;

import com.dalrario.kwik.log.widget.CommonLogViewPager;

/**
 * Reports the page shown at the pager's first layout as selected, since the pager itself reports
 * no selection for its first page.
 */
public class PageSelectTask implements Runnable {
    public final CommonLogViewPager pager;
    public final int position;

    public PageSelectTask(CommonLogViewPager pager, int position) {
        this.pager = pager;
        this.position = position;
    }

    @Override
    public void run() {
        if (pager.pageChangeListener != null) {
            pager.pageChangeListener.onPageSelected(position);
        }
    }
}
