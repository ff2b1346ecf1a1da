/*
 * Turns platform ids into items and orders id lists by the sharing history in AppSession.
 * promotePlatform records a use, and sortPlatforms later reorders a list in place using that
 * history.
 */
package app.share.flow;

import com.dalrario.kwik.share.R;
import com.dalrario.kwik.share.model.SharePlatformItem;

import app.core.AppSession;
import app.share.platform3.PlatformIds;
import app.util2.ObjectUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SharePlatforms {
   /**
    * One item per id, in input order; duplicate ids give duplicate items.
    */
   public static List<SharePlatformItem> toPlatformItems(List<Integer> platformIds) {
      List<SharePlatformItem> items = new ArrayList<>();
      Iterator<Integer> iterator = platformIds.iterator();

      while(iterator.hasNext()) {
         int platformId = iterator.next();
         int smallIcon = PlatformIds.getSmallIconRes(platformId);
         int icon = PlatformIds.getIconResource(platformId);
         String label = PlatformIds.getLabel(platformId);
         items.add(new SharePlatformItem(smallIcon, icon, label, platformId));
      }

      return items;
   }

   public static void promotePlatform(Integer platformId) {
      List<Integer> recent = AppSession.getRecentSharePlatforms();
      if (recent == null) {
         recent = new ArrayList<>();
      }

      // platformId is an Integer, so this calls remove(Object) and drops the id by value, not by
      // index. Example: [a, b] promoting b gives [b, a].
      recent.remove(platformId);
      recent.add(0, platformId);
      AppSession.setRecentSharePlatforms(recent);
   }

   public static void movePlatformTo(List<Integer> platformIds, Integer platformId, int position) {
      int index = platformIds.indexOf(platformId);
      // Only moves an id forward. An id already at or before position, or absent (index -1),
      // leaves the list unchanged.
      if (index > position) {
         platformIds.remove(index);
         platformIds.add(position, platformId);
      }

   }

   // Recently used platforms go first; Facebook is then placed second if it was the last used.
   public static void sortPlatforms(List<Integer> platformIds) {
      if (!ObjectUtils.isEmpty3(platformIds)) {
         List<Integer> recent = AppSession.getRecentSharePlatforms();
         if (!ObjectUtils.isEmpty3(recent)) {
            // Walking recent from its end and moving each id to the front puts the recent ids
            // first, in recent order: for recent [x, y], y moves first, then x, giving [x, y,
            // ...].
            for(int i = recent.size() - 1; i >= 0; --i) {
               movePlatformTo(platformIds, recent.get(i), 0);
            }
         }

         int lastPlatformId = PlatformIds.idFromKey(AppSession.getLastSharePlatform());
         if (lastPlatformId != R.id.platform_id_facebook) {
            return;
         }

         // movePlatformTo only moves forward, so Facebook stays first if it is already first.
         movePlatformTo(platformIds, lastPlatformId, 1);
      }

   }
}
