/*
 * Delivers badge-count intents as broadcasts, one per receiver that resolves them. sendBadge
 * chooses which action to send, sendIntentBroadcast sends a copy of the intent to each resolved
 * receiver, and queryBroadcastReceivers2 supplies that receiver list, with a null result turned
 * into an empty list.
 */
package badge.impl;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;

import java.util.Collections;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadgeException;

public class BadgeUtils {

  public static List<ResolveInfo> queryBroadcastReceivers2(Context context, Intent intent) {
    final List<ResolveInfo> infos = context.getPackageManager().queryBroadcastReceivers(intent, 0);
    return infos == null ? Collections.<ResolveInfo>emptyList() : infos;
  }

  /**
   * On API 26 and above, a copy carrying the shortcutbadger action is tried first. If no receiver
   * resolves it, the thrown exception is swallowed and the caller's own intent is sent instead,
   * and a failure there does propagate.
   */
  public static void sendBadge(Context context, Intent intent) throws ShortcutBadgeException {
    boolean success = false;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      Intent eIntent = new Intent(intent);
      eIntent.setAction("me.leolin.shortcutbadger.BADGE_COUNT_UPDATE");
      try {
        sendIntentBroadcast(context, eIntent);
        success = true;
      } catch (ShortcutBadgeException ignore) {
      }
    }
    if (!success) {
      sendIntentBroadcast(context, intent);
    }
  }

  public static void sendIntentBroadcast(Context context, Intent intent)
      throws ShortcutBadgeException {
    final List<ResolveInfo> infos = queryBroadcastReceivers2(context, intent);
    if (infos.size() != 0) {
      ResolveInfo info;
      for (ResolveInfo info2 : infos) {
        Intent eIntent = new Intent(intent);
        info = info2;
        if (info != null) {
          eIntent.setPackage(info.resolvePackageName);
          context.sendBroadcast(eIntent);
        }
      }
      return;
    }
    throw new ShortcutBadgeException("unable to resolve intent: " + intent.toString());
  }
}
