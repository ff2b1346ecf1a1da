/*
 * Builds the share panel from platform ids. The ids become SharePlatformItems, items whose app is
 * not installed are dropped, and a ShareDialogFragment is made from what is left. If nothing but
 * the "more" entry survives, the caller gets null.
 */
package app.share.flow;

import com.dalrario.kwik.share.R;
import com.dalrario.kwik.share.model.SharePlatformItem;

import app.share.dialog.ShareDialogFragment;
import app.util2.PackageUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SharePanelFactory {
   public static ShareDialogFragment createSharePanel(List<Integer> platformIds) {
      List<SharePlatformItem> items = SharePlatforms.toPlatformItems(platformIds);
      // removeUninstalledPlatforms edits items in place before the list is handed to the panel.
      return removeUninstalledPlatforms(items) ? newSharePanel(items) : null;
   }

   public static ShareDialogFragment newSharePanel(List<SharePlatformItem> items) {
      return ShareDialogFragment.newInstance(items);
   }

   // Drops platforms whose app is not installed; "more" only doesn't count towards the result.
   public static boolean removeUninstalledPlatforms(List<SharePlatformItem> items) {
      // Loops over a copy so that items can be changed inside the loop; removing from the list
      // being iterated would throw ConcurrentModificationException.
      List<SharePlatformItem> remaining = new ArrayList<>(items);
      Iterator<SharePlatformItem> iterator = remaining.iterator();

      while(iterator.hasNext()) {
         SharePlatformItem item = iterator.next();
         if (item.platformId == R.id.platform_id_more) {
            iterator.remove();
         } else if (item.platformId == R.id.platform_id_whatsapp && !PackageUtil.isPackageInstalled("com.whatsapp")) {
            iterator.remove();
            // The probe item carries only the platform id, so this removal relies on
            // SharePlatformItem's equals matching it to the real entry.
            items.remove(new SharePlatformItem(0, 0, null, R.id.platform_id_whatsapp));
         } else if (item.platformId == R.id.platform_id_facebook && !PackageUtil.isPackageInstalled("com.facebook.katana")) {
            iterator.remove();
            items.remove(new SharePlatformItem(0, 0, null, R.id.platform_id_facebook));
         } else if (item.platformId == R.id.platform_id_messenger && !PackageUtil.isPackageInstalled("com.facebook.orca")) {
            iterator.remove();
            items.remove(new SharePlatformItem(0, 0, null, R.id.platform_id_messenger));
         } else if (item.platformId == R.id.platform_id_shareit && !PackageUtil.isPackageInstalled("com.lenovo.anyshare.gps") && !PackageUtil.isPackageInstalled("com.lenovo.anyshare")) {
            iterator.remove();
            items.remove(new SharePlatformItem(0, 0, null, R.id.platform_id_shareit));
         } else if (item.platformId == R.id.platform_id_instagram && !PackageUtil.isPackageInstalled("com.instagram.android")) {
            iterator.remove();
            items.remove(new SharePlatformItem(0, 0, null, R.id.platform_id_instagram));
         }
      }

      // Example: [more, whatsapp] with WhatsApp not installed leaves the copy empty, so the result
      // is false.
      boolean hasPlatforms = true;
      if (remaining.size() <= 0) {
         hasPlatforms = false;
      }

      return hasPlatforms;
   }
}
