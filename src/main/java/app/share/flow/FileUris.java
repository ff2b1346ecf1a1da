package app.share.flow;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import androidx.annotation.NonNull;

import app.core.ConfigModuleManager;

import java.io.File;

public final class FileUris {
   /** A local file's own uri, for this app's views to show it; null for no file (the comment input's picture before one is picked). */
   public static Uri toUri(String path) {
      return path == null ? null : Uri.fromFile(new File(path));
   }

   public static Uri toShareUri(@NonNull Context context, @NonNull String path) {
      Uri uri;
      if (Build.VERSION.SDK_INT >= 24) {
         uri = FileProvider.getUriForFile(context, ConfigModuleManager.getInstance().getApplicationId() + ".fileprovider", new File(path));
      } else {
         uri = Uri.fromFile(new File(path));
      }

      return uri;
   }
}
