/*
 * Pauses tag prefetching whenever the activity pauses without finishing. It also pauses feed
 * prefetching unless the main fragment is showing the tab whose tagId is 2001. Resuming re-enables
 * both kinds of prefetch.
 */
package app.core.home.lifecycle;

import android.app.Activity;

import com.dalrario.kwik.homepage.HomeActivity;

import app.activity.callback.ActivityWindowCallbacks;
import app.core.home.feed.HomeMainFragment;
import home.tab.tagcache.TagPrefetcher;

public final class PlayerPauseCallback extends ActivityWindowCallbacks {
    public final boolean isNotFeedTab(Activity activity) {
        HomeActivity homeActivity = (HomeActivity) activity;
        // True unless the current page is HomeMainFragment and its current tab's tagId equals
        // 2001. The cast requires the activity to be a HomeActivity.
        return !(homeActivity.getPageInfo() instanceof HomeMainFragment
                && ((HomeMainFragment) homeActivity.getPageInfo()).getCurrentTab().tagId == 2001);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        super.onActivityPaused(activity);
        // A finishing activity leaves the prefetch settings unchanged.
        if (activity.isFinishing()) {
            return;
        }

        TagPrefetcher.disableTagPrefetch();
        if (isNotFeedTab(activity)) {
            TagPrefetcher.disableFeedPrefetch();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);

        TagPrefetcher.enableFeedPrefetch();

        TagPrefetcher.enableTagPrefetch();
    }
}
