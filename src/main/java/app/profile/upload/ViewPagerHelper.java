/*
 * Runs clear, reset, refresh, scroll and rebind actions on the pages of a ViewPager whose adapter
 * is a TabPagerAdapter of RefreshRecyclerFragment pages. Every method looks pages up through
 * getPage, which returns null for a missing pager, a missing adapter or an index past the page
 * count, so absent pages are skipped. The clear, reset and rebind methods touch only pages 0 and
 * 1, while refreshCurrentTabs and scrollAllToTop walk every page the adapter reports.
 */
package app.profile.upload;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalrario.kwik.model.user.User;

import app.user.util.UserPropertiesKt;
import app.feed.callback.FeedSectionFragment;
import app.profile.ProfileListFragment;
import ui.refresh.RefreshRecyclerFragment;
import app.tab.pager2.TabPagerAdapter;

public final class ViewPagerHelper {
    public static void clearAllPages(ViewPager viewPager) {
        RefreshRecyclerFragment page = getPage(viewPager, 0);
        if (page != null) {
            clearPage(page);
        }
        page = getPage(viewPager, 1);
        if (page != null) {
            clearPage(page);
        }
    }

    /**
     * Does the same as clearAllPages, then also resets each page's tips presenter after its data
     * is cleared.
     */
    public static void resetAllPages(ViewPager viewPager) {
        RefreshRecyclerFragment page = getPage(viewPager, 0);
        if (page != null) {
            clearPage(page);
            page.getTipsPresenter().reset();
        }
        page = getPage(viewPager, 1);
        if (page != null) {
            clearPage(page);
            page.getTipsPresenter().reset();
        }
    }

    /**
     * Clears the presenter's data and the adapter's items, then notifies the adapter so the list
     * redraws empty. The fragment, its presenter and its adapter must be non-null here.
     */
    public static void clearPage(RefreshRecyclerFragment refreshRecyclerFragment) {
        refreshRecyclerFragment.getPresenter().clear();
        refreshRecyclerFragment.getAdapter2().clearItems();
        refreshRecyclerFragment.getAdapter2().notifyDataSetChanged();
    }

    public static void refreshFirstTab(ViewPager viewPager) {
        RefreshRecyclerFragment page = getPage(viewPager, 0);
        if (page != null) {
            page.showRefreshing();
        }
    }

    public static void refreshSecondTab(ViewPager viewPager) {
        RefreshRecyclerFragment page = getPage(viewPager, 1);
        if (page != null) {
            page.showRefreshing();
        }
    }

    public static RefreshRecyclerFragment getPage(ViewPager viewPager, int i) {
        // The index must be below getCount or null is returned; a page that passes is cast, so the
        // adapter must be a TabPagerAdapter and the page a RefreshRecyclerFragment, or a
        // ClassCastException follows.
        if (viewPager == null || viewPager.getAdapter() == null || viewPager.getAdapter().getCount() <= i) {
            return null;
        }
        return (RefreshRecyclerFragment) ((TabPagerAdapter) viewPager.getAdapter()).getFragment(i);
    }

    public static void refreshCurrentTabs(ViewPager viewPager) {
        if (viewPager != null && viewPager.getAdapter() != null) {
            for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
                RefreshRecyclerFragment page = getPage(viewPager, i);
                // A page refreshes if it is the selected page, or if its presenter exists and
                // needsFetch returns false. For example, with item 0 selected and page 1's
                // presenter reporting needsFetch true, only page 0 shows refreshing.
                if (page != null && (viewPager.getCurrentItem() == i || page.getPresenter() != null && !page.getPresenter().needsFetch())) {
                    page.showRefreshing();
                }
            }
        }
    }

    public static void scrollAllToTop(ViewPager viewPager) {
        if (viewPager != null && viewPager.getAdapter() != null) {
            for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
                RefreshRecyclerFragment page = getPage(viewPager, i);
                if (page != null) {
                    RecyclerView recyclerView = page.getRecyclerView();
                    // Lists with no child views attached are left alone.
                    if (recyclerView != null && recyclerView.getChildCount() != 0) {
                        recyclerView.scrollToPosition(0);
                    }
                }
            }
        }
    }

    /**
     * Page 0 gets the whole user only if it is a ProfileListFragment; page 1 gets only the user
     * id, and only if it is a FeedSectionFragment.
     */
    public static void updateUserInfo(User user, ViewPager viewPager) {
        RefreshRecyclerFragment page = getPage(viewPager, 0);
        if (page instanceof ProfileListFragment) {
            ((ProfileListFragment) page).setUser(user);
        }
        page = getPage(viewPager, 1);
        if (page instanceof FeedSectionFragment) {
            ((FeedSectionFragment) page).bindUserId(UserPropertiesKt.getUserId(user));
        }
    }
}
