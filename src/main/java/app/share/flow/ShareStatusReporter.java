/*
 * Turns share events into calls on a ShareReport, with a numbered status for each stage: 1 for
 * shortening, 5 (video) or 2 (other types) for download, and 3 for watermarking. Failures record
 * an error message. The final share result is not reported.
 */
package app.share.flow;

import com.dalrario.kwik.share.util.ShareItem;

import app.media.feed.PlayableUrl;
import share.analytics.ShareReport;

public class ShareStatusReporter implements ShareListener {
   public final ShareReport progressView;
   public final int shareType;

   public ShareStatusReporter(ShareReport progressView, int shareType) {
      this.progressView = progressView;
      this.shareType = shareType;
   }

   @Override
   public void onCancel() {
      this.progressView.reportCancel();
   }

   @Override
   public void onDownloadEnd(boolean success, Throwable error, PlayableUrl playableUrl) {
      if (success) {
         this.progressView.withPrefix();
      } else {
         // error must be non-null here; ShareController passes the thrown error on every failed
         // download.
         this.progressView.reportError(error.getMessage());
      }

   }

   @Override
   public void onDownloadStart() {
      int status;
      if (this.shareType == ShareItem.VIDEO.mValueId) {
         status = 5;
      } else {
         status = 2;
      }

      this.progressView.withStatus(status);
      this.progressView.withLabel("false");
      if (this.shareType == ShareItem.GIF.mValueId) {
         this.progressView.withReason("gif");
      }

      this.progressView.withStatus(status);
      this.progressView.withTarget();
   }

   @Override
   public void onShareEnd(boolean success, String path) {
   }

   @Override
   public void onShortenEnd(boolean success, Throwable error, String shortUrl) {
      if (!success) {
         // On failure, shortUrl holds the long url that ShortUrlLoader passes back, so a url is
         // recorded as the detail either way.
         this.progressView.withMessage(ErrorMessages.describeError(error));
      }

      this.progressView.withSource();
      this.progressView.withDetail(shortUrl);
   }

   @Override
   public void onShortenStart() {
      this.progressView.withStatus(1);
      this.progressView.withPage();
   }

   @Override
   public void onWatermarkEnd(boolean success, Throwable error) {
      if (success) {
         this.progressView.withChannel();
      } else {
         this.progressView.reportError(error.getMessage());
      }

   }

   @Override
   public void onWatermarkStart() {
      this.progressView.withStatus(3);
      this.progressView.withAction();
   }
}
