/*
 * On each resume of the activity it is attached to, shows a toast with the stored badge count when
 * that count is positive. It then resets the count to zero and clears the launcher icon badge
 * through ShortcutBadger.
 */
package app.core.home.lifecycle;

import android.app.Activity;

import com.dalrario.kwik.homepage.R;
import com.dalrario.kwik.util.ToastUtil;

import app.common.ui.ResourceUtils;
import app.core.AppSession;
import app.tab.AppContext;
import app.activity.callback.ActivityWindowCallbacks;
import app.util2.ThreadPools;
import me.leolin.shortcutbadger.ShortcutBadger;

public final class BadgeToastCallback extends ActivityWindowCallbacks {
    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        // The work runs on the IO executor instead of the resuming thread; removeCount runs even
        // when no count is stored.
        ThreadPools.ioExecutor.execute(() -> {
            if (AppSession.getBadgeCount() > 0) {
                ToastUtil.normal(ResourceUtils.getString3(R.string.badger_toast, AppSession.getBadgeCount()));
                AppSession.setBadgeCount(0);
            }
            ShortcutBadger.removeCount(AppContext.getContext());
        });
    }
}
