/*
 * Reports whether a ViewPager is settling after a user drag; a settle that does not follow a drag,
 * or reaching idle, clears the flag.
 */
package app.detail.feedlist;

import androidx.viewpager.widget.ViewPager;

public class PageScrollTracker {

  public final ViewPager viewPager;
  public int lastPosition = 0;
  public boolean pendingScroll;

  public PageScrollTracker(ViewPager viewPager) {
    this.viewPager = viewPager;
    viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageScrollStateChanged(int state) {
        switch (state) {
          case ViewPager.SCROLL_STATE_SETTLING:
            // Settling that follows a drag
            pendingScroll = lastPosition == ViewPager.SCROLL_STATE_DRAGGING;
            break;

          case ViewPager.SCROLL_STATE_IDLE:
            pendingScroll = false;
            break;
        }
        // lastPosition holds the previous scroll state, not a page index, and the next settling
        // check reads it.
        lastPosition = state;
      }
    });
  }

  public boolean isPendingScroll() {
    return pendingScroll;
  }
}
