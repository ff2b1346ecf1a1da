/*
 * Contract for setting a badge count on a component and for reporting which packages an
 * implementation supports.
 */
package badge.api;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadgeException;

public interface BadgeCounter {

    void setBadge(Context context, ComponentName componentName, final int badgeCount)
            throws ShortcutBadgeException;

    List<String> getSupportedPackages();
}
