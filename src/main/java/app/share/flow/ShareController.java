/*
 * Runs one share of a feed item as a single Rx chain behind a progress dialog. start() shortens
 * the url, then downloads the media or reuses a local copy, then produces a watermarked file, and
 * reports the final path through onShareEnd. The controller is itself a ShareListener: each stage
 * calls its own on* method, which moves the dialog and forwards the event to the replaceable
 * listener field. Every stage writes to one 0..1000 progress scale, and all of it needs
 * progressDialog, so initDialog must run before any stage. setCancelable only has an effect if it
 * is called before start().
 */
package app.share.flow;

import android.annotation.SuppressLint;
import android.content.DialogInterface;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.share.R;
import com.dalrario.kwik.share.util.ShareItem;

import app.common.ui.ResourceUtils;
import app.media.feed.PlayableUrl;
import app.media.util.ShareDialogFactory;
import app.media.util.WatermarkExporter;
import app.download.DownloadTask;
import app.export.VideoExporter;
import app.base.main.feed.util.FeedUtils;
import app.fragment.LoadingDialog;
import app.page.ThemedPageActivity;
import app.util2.DialogUtils;
import app.util2.ThreadUtils;
import app.video.download.MediaCacheLoader;
import app.video.download.VideoCacheFetcher;

import app.network.scheduler.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.io.File;

public final class ShareController implements ShareListener {
   public Disposable disposable;
   public boolean downloadStarted;
   public final Feed feed;
   public final ThemedPageActivity host;
   /**
    * Default listener: every event goes to the ShareListeners or ShortenListeners static methods,
    * whose bodies are empty, so events have no effect until setListener replaces this.
    */
   public ShareListener listener = new ShareListener() {
      @Override
      public void onCancel() {
         ShareListeners.onCancel(this);
      }

      @Override
      public void onDownloadEnd(boolean success, Throwable error, PlayableUrl playableUrl) {
         ShareListeners.onDownloadEnd(this, success, error, playableUrl);
      }

      @Override
      public void onDownloadStart() {
         ShareListeners.onDownloadStart(this);
      }

      @Override
      public void onShareEnd(boolean success, String path) {
         ShareListeners.onShareEnd(this, success, path);
      }

      @Override
      public void onShortenEnd(boolean success, Throwable error, String shortUrl) {
         ShortenListeners.notifyShortenEnd(this, success, error, shortUrl);
      }

      @Override
      public void onShortenStart() {
         ShortenListeners.notifyShortenStart(this);
      }

      @Override
      public void onWatermarkEnd(boolean success, Throwable error) {
         ShareListeners.onWatermarkEnd(this, success, error);
      }

      @Override
      public void onWatermarkStart() {
         ShareListeners.onWatermarkStart(this);
      }
   };
   public boolean cancelable;
   public int progress;
   public LoadingDialog progressDialog;
   // Slowly advances the progress up to 50 while the url is being shortened.
   public Runnable progressTicker = new Runnable() {
      @Override
      public void run() {
         // Each run adds 1 and re-posts itself 30 ms later, so from 0 it reaches 50 after about
         // 1.5 s unless onShortenEnd removes it first.
         if (ShareController.this.progress < 50.0F) {
            ShareController.this.progress++;
            ShareController.this.progressDialog.setProgressAnimated(ShareController.this.progress, true);
            ThreadUtils.postDelayed(ShareController.this.progressTicker, 30L);
         }

      }
   };
   /**
    * Compared with ShareItem mValueId values: VIDEO selects fetchVideo, while GIF and every other
    * type go through fetchGifOrImage.
    */
   public final int shareType;
   public final String url;

   public ShareController(ThemedPageActivity host, Feed feed, String url, int shareType) {
      this.host = host;
      this.feed = feed;
      this.url = url;
      this.shareType = shareType;
   }

   /**
    * Picks the first of three sources: the downloaded path itself when withWatermark is set, a
    * non-empty cached watermark file for it, or a fresh export. Each source emits one path.
    * onWatermarkStart fires when start()'s flatMap calls this, not on subscription.
    */
   public final Observable<String> buildWatermarkedShare(PlayableUrl playableUrl) {
      this.onWatermarkStart();
      Observable<String> source;
      if (playableUrl.withWatermark) {
         source = Observable.just(playableUrl.localUrl).doOnNext(new Consumer<String>() {
            @Override
            public void accept(String path) throws Exception {
               ShareController.this.updateWatermarkProgress(1.0D);
            }
         });
      } else {
         source = null;
      }

      File sourceFile = new File(playableUrl.localUrl);
      final File watermarkFile = WatermarkExporter.getWatermarkCachePath(sourceFile);
      // A zero-length cache file counts as absent, so an empty file at that path leads to a new
      // export instead of being shared.
      if (source == null && watermarkFile.exists() && watermarkFile.length() > 0L) {
         source = Observable.just(watermarkFile.getAbsolutePath()).doOnNext(new Consumer<String>() {
            @Override
            public void accept(String path) throws Exception {
               ShareController.this.updateWatermarkProgress(1.0D);
            }
         });
      }

      if (source == null) {
         String title = ResourceUtils.getString(R.string.watermark_title);
         final VideoExporter exporter = new VideoExporter(sourceFile, watermarkFile, title, this.feed.mUser, false, 1);
         // Every export value moves the dialog (0.4 gives 850 + 60 = 910). Only a value emitted
         // once exporter.isFinished() is true passes the filter. firstOrError takes that value and
         // emits the watermark path, and it fails if the export stream completes before any such
         // value.
         source = WatermarkExporter.exportProgress(this.host, exporter).observeOn(RxSchedulers.AppSchedulers).doOnNext(new Consumer<Double>() {
            @Override
            public void accept(Double exportProgress) throws Exception {
               ShareController.this.updateWatermarkProgress(exportProgress);
            }
         }).filter(new Predicate<Double>() {
            @Override
            public boolean test(Double exportProgress) throws Exception {
               return exporter.isFinished();
            }
         }).map(new Function<Double, String>() {
            @Override
            public String apply(Double exportProgress) throws Exception {
               return watermarkFile.getAbsolutePath();
            }
         }).firstOrError().toObservable();
      }

      // Each watermark outcome is reported once here; an error still travels on to start()'s error
      // handler.
      return source.doOnError(new Consumer<Throwable>() {
         @Override
         public void accept(Throwable error) throws Exception {
            ShareController.this.onWatermarkEnd(false, error);
         }
      }).doOnNext(new Consumer<String>() {
         @Override
         public void accept(String path) throws Exception {
            ShareController.this.onWatermarkEnd(true, null);
         }
      });
   }

   /**
    * onDownloadStart runs first so that downloadStarted is already true when the first
    * updateDownloadProgress arrives; otherwise those updates are ignored.
    */
   public final Observable<PlayableUrl> downloadOrFetchVideo() {
      this.onDownloadStart();
      File localFile = FeedUtils.getLocalFileOrEmpty(this.feed);
      Observable<PlayableUrl> source;
      // An existing local copy skips the network and moves the dialog straight to 850 (50 + 800 ×
      // 1.0).
      if (localFile.exists()) {
         source = Observable.just(new PlayableUrl(localFile.getAbsolutePath(), false)).doOnNext(new Consumer<PlayableUrl>() {
            @Override
            public void accept(PlayableUrl playableUrl) throws Exception {
               ShareController.this.updateDownloadProgress(1.0F);
            }
         });
      } else if (this.shareType == ShareItem.VIDEO.mValueId) {
         source = this.fetchVideo();
      } else {
         source = this.fetchGifOrImage();
      }

      // A successful download reaches the listener before the watermark stage receives the
      // PlayableUrl.
      return source.doOnError(new Consumer<Throwable>() {
         @Override
         public void accept(Throwable error) throws Exception {
            ShareController.this.onDownloadEnd(false, error, null);
         }
      }).doOnNext(new Consumer<PlayableUrl>() {
         @Override
         public void accept(PlayableUrl playableUrl) throws Exception {
            ShareController.this.onDownloadEnd(true, null, playableUrl);
         }
      });
   }

   /**
    * GIF shares load the feed's video and other types load the feed cache. Each DownloadTask
    * update moves the dialog, and only a completed task becomes a PlayableUrl.
    */
   public final Observable<PlayableUrl> fetchGifOrImage() {
      Observable<DownloadTask> tasks;
      if (this.shareType == ShareItem.GIF.mValueId) {
         tasks = MediaCacheLoader.loadFeedVideo(this.feed);
      } else {
         tasks = MediaCacheLoader.loadFeedCache(this.feed);
      }

      return tasks.observeOn(RxSchedulers.AppSchedulers).doOnNext(new Consumer<DownloadTask>() {
         @Override
         public void accept(DownloadTask task) throws Exception {
            // The float cast keeps this from being integer division: 3 of 4 bytes gives 0.75 and a
            // dialog value of 650.
            ShareController.this.updateDownloadProgress((float)task.getDownloadedBytes() / task.getTotalBytes());
         }
      }).filter(new Predicate<DownloadTask>() {
         @Override
         public boolean test(DownloadTask task) throws Exception {
            return task.isCompleted();
         }
      }).map(new Function<DownloadTask, PlayableUrl>() {
         @Override
         public PlayableUrl apply(DownloadTask task) throws Exception {
            // The second constructor argument is true only for GIF shares, and localUrl is filled
            // in afterwards from the task's file path.
            boolean isGif = ShareController.this.shareType == ShareItem.GIF.mValueId;
            PlayableUrl playableUrl = new PlayableUrl("", isGif);
            playableUrl.localUrl = task.getFilePath();
            return playableUrl;
         }
      });
   }

   public final Observable<PlayableUrl> fetchVideo() {
      return VideoCacheFetcher.fetchVideoCache(this.feed, null);
   }

   /**
    * Creates and shows the dialog that every progress update writes to. start() calls this before
    * shortenUrl because onShortenStart posts the ticker, which uses progressDialog. keepAnimating
    * takes the cancelable flag as it is at this moment.
    */
   public final void initDialog() {
      this.progressDialog = ShareDialogFactory.createSharingDialog();
      this.progressDialog.setKeepAnimating(this.isCancelable());
      this.progressDialog.setCancelListener(new DialogInterface.OnCancelListener() {
         @Override
         public void onCancel(DialogInterface dialog) {
            // Cancelling disposes the running chain, which fires doOnDispose (onCancel) and
            // doFinally (dismiss). Nulling the field makes a second cancel skip the dispose.
            if (ShareController.this.disposable != null) {
               ShareController.this.disposable.dispose();
               ShareController.this.disposable = null;
            }

         }
      });
      this.progressDialog.setDismissListener(new DialogInterface.OnDismissListener() {
         @Override
         public void onDismiss(DialogInterface dialog) {
            // Dismissal, whatever the outcome, stops the ticker and clears downloadStarted, so
            // later download updates no longer touch the dialog.
            ThreadUtils.removeCallbacks(ShareController.this.progressTicker);
            ShareController.this.downloadStarted = false;
         }
      });
      DialogUtils.showDialog(this.host, this.progressDialog);
   }

   public final Observable<String> shortenUrl(String longUrl) {
      // Routes ShortUrlLoader's start and end callbacks to this controller's handlers, which run
      // the ticker and then forward to the listener.
      return ShortUrlLoader.shortenUrl(longUrl, new ShortUrlLoader.ShortenListener() {
         @Override
         public void onShortenEnd(boolean success, Throwable error, String shortUrl) {
            ShareController.this.onShortenEnd(success, error, shortUrl);
         }

         @Override
         public void onShortenStart() {
            ShareController.this.onShortenStart();
         }
      });
   }

   public boolean isCancelable() {
      return this.cancelable;
   }

   public void setListener(ShareListener listener) {
      this.listener = listener;
   }

   public void setCancelable(boolean cancelable) {
      this.cancelable = cancelable;
   }

   @Override
   public void onCancel() {
      this.listener.onCancel();
   }

   @Override
   public void onDownloadEnd(boolean success, Throwable error, PlayableUrl playableUrl) {
      if (playableUrl != null) {
         String message = "onDownloadEnd: " + success + ", " + playableUrl.localUrl + ", " + playableUrl.withWatermark;
      } else {
         String message = "onDownloadEnd: " + success;
      }

      this.listener.onDownloadEnd(success, error, playableUrl);
   }

   @Override
   public void onDownloadStart() {
      this.downloadStarted = true;
      this.listener.onDownloadStart();
   }

   @Override
   public void onShareEnd(boolean success, String path) {
      String message = "onSharePrepareEnd: " + success;
      this.listener.onShareEnd(success, path);
   }

   @Override
   public void onShortenEnd(boolean success, Throwable error, String shortUrl) {
      String message = "onCreateShortenUrlEnd: " + success + ", " + shortUrl;
      // Stops the ticker and pins the dialog at 50 whether or not shortening succeeded.
      ThreadUtils.removeCallbacks(this.progressTicker);
      this.progressDialog.setProgressAnimated(50, true);
      this.listener.onShortenEnd(success, error, shortUrl);
   }

   @Override
   public void onShortenStart() {
      // ShortUrlLoader calls this as soon as shortenUrl is called, before the request is
      // subscribed; the first tick comes 30 ms later.
      ThreadUtils.postDelayed(this.progressTicker, 30L);
      this.listener.onShortenStart();
   }

   @Override
   public void onWatermarkEnd(boolean success, Throwable error) {
      String message = "onWatermarkEnd: " + success;
      this.listener.onWatermarkEnd(success, error);
   }

   @Override
   public void onWatermarkStart() {
      this.listener.onWatermarkStart();
   }

   @SuppressLint({"CheckResult"})
   public void start() {
      // Builds the chain with flatMap, so each stage starts only after the previous one emits.
      // Shortening never errors because ShortUrlLoader falls back to the long url, and its emitted
      // url is not passed on. The download result feeds the watermark stage.
      this.initDialog();
      this.disposable = this.shortenUrl(this.url).flatMap(new Function<String, ObservableSource<PlayableUrl>>() {
         @Override
         public ObservableSource<PlayableUrl> apply(String shortUrl) throws Exception {
            return ShareController.this.downloadOrFetchVideo();
         }
      }).flatMap(new Function<PlayableUrl, ObservableSource<String>>() {
         @Override
         public ObservableSource<String> apply(PlayableUrl playableUrl) throws Exception {
            return ShareController.this.buildWatermarkedShare(playableUrl);
         }
      }).doOnDispose(new Action() {
         @Override
         public void run() throws Exception {
            ShareController.this.onCancel();
         }
      }).observeOn(RxSchedulers.IoScheduler).doOnNext(new Consumer<String>() {
         @Override
         public void accept(String path) throws Exception {
            Thread.sleep(300L);
         }
      }).observeOn(RxSchedulers.AppSchedulers).doFinally(new Action() {
         @Override
         public void run() throws Exception {
            ShareController.this.progressDialog.dismiss();
         }
      }).subscribe(new Consumer<String>() {
         @Override
         public void accept(String path) throws Exception {
            ShareController.this.onShareEnd(true, path);
         }
      }, new Consumer<Throwable>() {
         // An error from any stage ends here as onShareEnd(false, null), after that stage's own
         // end callback has already reported it.
         @Override
         public void accept(Throwable error) throws Exception {
            error.printStackTrace();
            ShareController.this.onShareEnd(false, null);
         }
      });
   }

   // Download covers the progress range 50..850, watermarking 850..1000.
   public void updateDownloadProgress(float downloadFraction) {
      // Ignored unless a download has started and the dialog has not been dismissed since.
      // Example: 0.25 gives 50 + 200 = 250.
      if (this.downloadStarted) {
         this.progress = (int)(50 + 800 * downloadFraction);
         String message = "update download progress: " + this.progress + ", " + downloadFraction;
         this.progressDialog.setProgressAnimated(this.progress, true);
      }
   }

   public final void updateWatermarkProgress(Double exportProgress) {
      // The two cached sources send 1.0, which gives 850 + 150 = 1000.
      this.progress = (int)(850 + 150 * exportProgress);
      String message = "update watermark progress: " + this.progress + ", " + exportProgress;
      this.progressDialog.setProgressAnimated(this.progress, true);
   }
}
