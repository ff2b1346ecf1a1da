/*
 * Opens the feed screen built by IntentFactory for a feed chosen from a share menu, after a feed
 * check and a login check that both rerun if login is needed.
 */
package app.share.platform2;

import android.content.Intent;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.model.user.Me;
import com.xyz.library.inject.module.ModuleManager;

import app.page.ThemedPageActivity;
import app.activity.callback.SimpleResultCallback;
import app.base.main.feed.util.FeedUtils;
import com.app.main.plugin.api.login.LoginModule;
import app.share.intent.IntentFactory;
import share.platform.handler.ResultShareHandler;

public class FeedPrivacyTarget extends ResultShareHandler<Feed> {
    public FeedPrivacyTarget(@androidx.annotation.NonNull ThemedPageActivity host) {
        super(host);
    }

    @Override
    public void onResult(int id, String name, final Feed data) {
        openPrivacySettings(data);
    }

    /**
     * Null and non-actionable feeds are dropped silently. Logged-out users log in first, and an OK
     * result reruns the whole method, so both checks repeat before the privacy settings screen opens.
     */
    public final void openPrivacySettings(final Feed feed) {
        if (feed == null) return;
        if (!FeedUtils.isActionable(feed)) {
            return;
        }
        if (!Me.getInstance().isLoggedIn()) {
            // The login source tag is the same one used for reporting from a profile share.
            ModuleManager.getModule(LoginModule.class).login(host, "PROFILE_SHARE_REPORT", null, new SimpleResultCallback() {
                @Override
                public void onActivityResultOk(Intent result) {
                    openPrivacySettings(feed);
                }
            });
        } else {
            // The intent comes from the IntentFactory module, and the host starts it as a plain
            // activity with no result callback.
            Intent intent = ModuleManager.getModule(IntentFactory.class).createFeedIntent(host, feed);
            host.startActivity(intent);
        }
    }
}
