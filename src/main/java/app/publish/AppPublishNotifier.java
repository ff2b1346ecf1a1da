package app.publish;

import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import app.storage.FileUtils;
import app.tab.AppContext;

import java.io.File;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The app's PublishNotifier: copies saved works into the album (and has the media scanner index
 * them), reads notification text from the app's resources and posts the publish notifications,
 * keeping their ids so that release takes them all down again.
 */
public final class AppPublishNotifier implements PublishNotifier {
   private final Set<Integer> postedIds = new CopyOnWriteArraySet<>();
   private NotificationManager manager;

   @Override
   public void copyFile(File source, File target) {
      File folder = target.getParentFile();
      if (folder != null) {
         folder.mkdirs();
      }
      if (FileUtils.copyFile(source, target)) {
         AppContext.getContext().sendBroadcast(
               new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
      }
   }

   @Override
   public String getString(int resId, Object... formatArgs) {
      return AppContext.getContext().getString(resId, formatArgs);
   }

   @Override
   public void notify(NotificationManager manager, int id, NotificationCompat.Builder builder) {
      this.manager = manager;
      manager.notify(id, builder.build());
      postedIds.add(id);
   }

   @Override
   public void release() {
      if (manager == null) {
         return;
      }
      for (Integer id : postedIds) {
         manager.cancel(id);
      }
      postedIds.clear();
   }
}
