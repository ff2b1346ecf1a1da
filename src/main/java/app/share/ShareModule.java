/*
 * Supplies the share-platform module's services. A platform label choice goes to analytics, and
 * the panel is a PlatformSelector list adapter. The tracker wraps a share task in a ShareDelegate,
 * so that tracker calls reach that task; ShareTaskFactory builds the task for the given activity,
 * payload and platform.
 */
package app.share;

import com.xyz.library.inject.module.InjectModule;

import app.list.adapter.BaseItemAdapter;
import app.page.ThemedPageActivity;
import app.share.action.ShareTaskFactory;
import share.analytics.ShareAnalytics;
import app.share.platform.PlatformSelector;
import app.share.platform3.ShareTracker;
import app.share.platform3.SharePlatformModule;
import app.share.platform3.StringConsumer;

/**
 * The annotation names SharePlatformModule as the API that this class provides.
 */
@InjectModule(moduleApi = SharePlatformModule.class)
public class ShareModule implements SharePlatformModule {
    @Override
    public void setPlatformLabel(int platformId, String label) {
        ShareAnalytics.logChannelSelectWithMeta(platformId, label);
    }

    @Override
    public BaseItemAdapter createPanel(boolean supportInstagram, int initialId, StringConsumer callback) {
        return new PlatformSelector(supportInstagram, initialId, callback);
    }

    @Override
    public ShareTracker createTracker(@androidx.annotation.NonNull ThemedPageActivity activity, @androidx.annotation.NonNull Object payload, int platformId) {
        return new ShareDelegate(ShareTaskFactory.create(activity, payload, platformId));
    }
}
