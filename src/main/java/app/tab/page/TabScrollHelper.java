/*
 * Measures which tabs of a PagerSlidingTabStrip are in view from its horizontal scroll. The
 * constructor captures the tab views inside the strip's first child once; later changes to that
 * container are not seen. findScrollPosition finds the first tab at or after the scroll offset,
 * then findLastVisibleTab finds the last tab that fits within the strip's width.
 */
package app.tab.page;

import android.view.View;
import android.widget.LinearLayout;

import com.dalrario.kwik.app.fragment.tab.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public final class TabScrollHelper {
    public PagerSlidingTabStrip strip;
    public LinearLayout container;
    public final List<View> tabViews = new ArrayList<>();

    public static class TabPosition {
        public int index;
        public int offset;
    }

    public TabScrollHelper(PagerSlidingTabStrip strip) {
        this.strip = strip;
        container = (LinearLayout) strip.getChildAt(0);
        for (int i = 0; i < container.getChildCount(); ++i) {
            tabViews.add(container.getChildAt(i));
        }
    }

    // Finds the first tab starting at or after the scroll position and the last fully visible tab.
    public TabPosition findScrollPosition() {
        // Widths 100, 100, 100 with scrollX 150: totals 0 and 100 fall short, and at i = 2 the
        // total is 200, so index is 2; scrollX 0 gives 0.
        int scrollX = strip.getScrollX();
        int totalWidth = 0;
        TabPosition pos = new TabPosition();
        for (int i = 0; i < tabViews.size(); ++i) {
            if (totalWidth >= scrollX) {
                pos.index = i;
                break;
            }
            totalWidth += tabViews.get(i).getWidth();
        }
        // With no tab views, index stays 0 and get(0) throws IndexOutOfBoundsException.
        pos.offset = findLastVisibleTab(pos.index);
        return pos;
    }

    public final int findLastVisibleTab(int firstTabPosition) {
        // Begins with the gap between the visible left edge and that tab's left side.
        int visibleWidth = tabViews.get(firstTabPosition).getLeft() - strip.getScrollX();
        for (int i = firstTabPosition; i < tabViews.size(); ++i) {
            visibleWidth += tabViews.get(i).getWidth();
            // Strip width 250, scrollX 150, tab 2 at left 200: 50 + 100 = 150, then tab 3 gives
            // 250, an exact fit, so 3; if it passed 250, 2. Returns -1 if the tabs never fill the
            // width.
            if (visibleWidth > strip.getWidth()) {
                return i - 1;
            } else if (visibleWidth == strip.getWidth()) {
                return i;
            }
        }
        return -1;
    }
}
