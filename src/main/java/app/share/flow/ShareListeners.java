/*
 * Static hooks that ShareController's default listener calls for each share event. Every body here
 * is empty, so these events have no effect.
 */
package app.share.flow;

import app.media.feed.PlayableUrl;

public final class ShareListeners {
   public static void onCancel(ShareListener listener) {
   }

   public static void onDownloadEnd(ShareListener listener, boolean success, Throwable error, PlayableUrl playableUrl) {
   }

   public static void onDownloadStart(ShareListener listener) {
   }

   public static void onShareEnd(ShareListener listener, boolean success, String path) {
   }

   public static void onWatermarkEnd(ShareListener listener, boolean success, Throwable error) {
   }

   public static void onWatermarkStart(ShareListener listener) {
   }
}
