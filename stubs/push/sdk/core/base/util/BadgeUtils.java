// Plain stand-in for the push SDK (outside code that no registry serves): no push provider is
// configured here, so no channel is enabled and no activity is a target until the host sets them.
package push.sdk.core.base.util;

import android.content.Context;

import me.leolin.shortcutbadger.ShortcutBadger;

/** Sets the count on the app's launcher icon. */
public final class BadgeUtils {
    private BadgeUtils() {}

    public static void setBadgeCount(Context context, int count) {
        if (context != null) ShortcutBadger.applyCount(context, count);
    }
}
