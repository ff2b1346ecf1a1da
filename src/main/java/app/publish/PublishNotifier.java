package app.publish;

import android.app.NotificationManager;

import d.j.a.h_2;

import java.io.File;

/**
 * Platform hooks that the notification code calls through PublishNotifierHolder.
 */
public interface PublishNotifier {
   void copyFile(File source, File target);

   String getString(int resId, Object... formatArgs);

   void notify(NotificationManager manager, int id, h_2.e_2 builder);

   void release();
}
