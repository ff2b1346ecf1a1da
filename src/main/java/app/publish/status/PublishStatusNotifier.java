/*
 * Shows a PublishPhotoStatusFragment over the current activity when the PublishManager reports on
 * a publish task, filled with failed data from onEncodePaused and success data from onUploadStart.
 * register builds a new listener and adds it; unregister removes only the listener held in the
 * field, so calls should be paired. The dialog is skipped when there is no current activity, the
 * activity is finishing, or the home screen is showing the tab with tagId 1.
 */
package app.publish.status;

import com.dalrario.kwik.homepage.HomeActivity;
import com.dalrario.kwik.homepage.publish.notification.PublishPhotoStatusFragment;
import com.dalrario.kwik.model.Feed;

import app.core.home.feed.HomeMainFragment;
import app.page.ThemedPageActivity;
import app.publish.PublishManager;
import app.publish.PublishTask;
import app.publish.PublishTaskUtil;
import app.tab.AppContext;

public final class PublishStatusNotifier {
    /**
     * Eagerly created shared instance; getInstance returns it.
     */
    public static PublishStatusNotifier instance = new PublishStatusNotifier();
    public PublishManager.PublishListener listener;

    /**
     * Static helpers so the anonymous listener can reach the notifier through an explicit
     * reference.
     */
    public static void notifyFeedPublish(PublishStatusNotifier notifier, PublishTask task) {
        notifier.showFeedStatusForPublish(task);
    }

    public static void notifyPublish(PublishStatusNotifier notifier, PublishTask task) {
        notifier.showPublishStatus(task);
    }

    public static PublishStatusNotifier getInstance() {
        return instance;
    }

    public final void createListener() {
        // The remaining callbacks keep the interface's default behaviour.
        listener = new PublishManager.PublishListener() {
            @Override
            public void onEncodePaused(PublishTask task) {
                // A failed encode, upload or post opens the status dialog filled with failed data.
                notifyPublish(PublishStatusNotifier.this, task);
            }

            @Override
            public void onUploadStart(PublishTask task) {
                // A post that went out opens the same dialog with success data.
                notifyFeedPublish(PublishStatusNotifier.this, task);
            }
        };
    }

    /**
     * Each call replaces the listener field, so a second register without unregister leaves the
     * earlier listener added and no longer reachable for removal.
     */
    public void register() {
        createListener();
        PublishManager.getInstance().addListener(listener);
    }

    public void unregister() {
        PublishManager.getInstance().removeListener(listener);
    }

    /**
     * True only when the activity is a HomeActivity whose page is a HomeMainFragment and whose
     * current tab has tagId 1, the id TabRegistry gives the following tab.
     */
    public final boolean isHomeTabActive(ThemedPageActivity activity) {
        return (activity instanceof HomeActivity) && (((HomeActivity)activity)
                .getPageInfo() instanceof HomeMainFragment)
                && ((HomeMainFragment)((HomeActivity)activity).getPageInfo()).getCurrentTab()
                .tagId == 1;
    }

    public final void showPublishStatus(PublishTask task) {
        ThemedPageActivity activity = AppContext.getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // On that tab the status dialog is not shown.
        if (isHomeTabActive(activity)) {
            return;
        }

        PublishPhotoStatusFragment fragment = PublishPhotoStatusFragment.newInstance();
        fragment.setFailedData(task);
        // The same tag is used for failed and success dialogs.
        fragment.show(activity.getSupportFragmentManager(),
                "PublishPhotoStatusFragment");
    }

    public final void showFeedPublishStatus(Feed qPhoto, PublishTask task) {
        ThemedPageActivity activity = AppContext.getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (isHomeTabActive(activity)) {
            return;
        }

        PublishPhotoStatusFragment fragment = PublishPhotoStatusFragment.newInstance();
        fragment.setSuccessData(task);
        fragment.show(activity.getSupportFragmentManager(),
                "PublishPhotoStatusFragment");
    }

    /**
     * Looks up the task's feed through PublishTaskUtil before showing success data.
     */
    public final void showFeedStatusForPublish(PublishTask task) {
        showFeedPublishStatus(PublishTaskUtil.getFeed(task), task);
    }
}
