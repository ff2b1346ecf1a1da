/*
 * Empty static hooks for shortening start and end, called by ShareController's default listener.
 */
package app.share.flow;

public final class ShortenListeners {
   public static void notifyShortenEnd(ShortUrlLoader.ShortenListener listener, boolean success, Throwable error, String shortUrl) {
   }

   public static void notifyShortenStart(ShortUrlLoader.ShortenListener listener) {
   }
}
