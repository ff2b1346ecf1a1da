/*
 * Abstracts the platform work the publish notifications rely on: string formatting, posting a
 * notification under an int id, file copying and release.
 */
package app.publish;

import android.app.NotificationManager;

import androidx.core.app.NotificationCompat;

import java.io.File;

public interface PublishNotifier {
   void copyFile(File source, File target);

   String getString(int resId, Object... formatArgs);

   void notify(NotificationManager manager, int id, NotificationCompat.Builder builder);

   void release();
}
