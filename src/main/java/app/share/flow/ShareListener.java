/*
 * Callbacks for each share stage: shortening (inherited), download, watermark, final result and
 * cancellation, with start and end events for each stage.
 */
package app.share.flow;

import app.media.feed.PlayableUrl;

public interface ShareListener extends ShortUrlLoader.ShortenListener {
   void onCancel();

   void onDownloadEnd(boolean success, Throwable error, PlayableUrl playableUrl);

   void onDownloadStart();

   void onShareEnd(boolean success, String path);

   void onWatermarkEnd(boolean success, Throwable error);

   void onWatermarkStart();
}
