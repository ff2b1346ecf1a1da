package app.pager.bridge;

/**
 * A PageChangeListener that follows only the scrolling between pages, as PageScrollTracker reports
 * it; selection and scroll-state changes pass it by.
 */
public interface PageScrollListener extends PageChangeListener {

    @Override
    default void onPageSelected(int position) {
    }

    @Override
    default void onPageScrollStateChanged(int state) {
    }
}
