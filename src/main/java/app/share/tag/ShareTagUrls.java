/*
 * Builds share-tag web urls on the configured host and adds the share query parameters.
 */
package app.share.tag;

import android.net.Uri;

import com.dalrario.kwik.model.user.Me;

import app.core.DeviceInfo;
import app.webutil.HostConfig;

public final class ShareTagUrls {
   /**
    * Built once when the class loads, with the same buildUrl argument that resolvePath uses.
    */
   public static final String userPrefix = HostConfig.buildUrl("user/", 3);

   public static void appendShareParams(Uri.Builder builder, String cc, String content) {
      // Appends cc, content, the current user's id as fid and the device id to the caller's
      // builder, in that order.
      builder.appendQueryParameter("cc", cc).appendQueryParameter("content", content).appendQueryParameter("fid", Me.getInstance().getUserId()).appendQueryParameter("deviceId", DeviceInfo.getDeviceId());
   }

   public static String getArticleOrPhotoUrl(int type) {
      String path;
      // Type 3 gives the article path; every other type gives photo.
      if (type == 3) {
         path = "article";
      } else {
         path = "photo";
      }

      return resolvePath(path);
   }

   public static String getHashtagUrl() {
      return resolvePath("hashtag");
   }

   public static String getLocationUrl() {
      return resolvePath("location");
   }

   public static String getMagicTagUrl() {
      return resolvePath("magic_tag");
   }

   public static String getMusicTagUrl() {
      return resolvePath("music_tag");
   }

   public static String resolvePath(String path) {
      return HostConfig.buildUrl(path, 3);
   }
}
