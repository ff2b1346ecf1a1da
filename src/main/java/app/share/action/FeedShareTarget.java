/*
 * Shares a feed item (video, image or article) to a platform the user picks from a two-row bottom
 * sheet. The constructor seeds the shared report and derives mediaType and shareType, and both
 * values steer every later step. onResult picks a route for each selection. Link-style shares
 * shorten the URL behind a loading dialog and then copy it, send it as text or pass it to an SDK.
 * The im platform uploads the feed itself, and Instagram runs a ShareController whose callbacks
 * fill shareResult before the final file intent.
 */
package app.share.action;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dalrario.kwik.model.Feed;
import com.dalrario.kwik.share.R;
import com.dalrario.kwik.share.util.ShareItem;
import com.dalrario.kwik.util.ToastUtil;
import com.xyz.library.inject.module.ModuleManager;

import analytics.event.AnalyticsEvents;
import app.tab.AppContext;
import app.page.ThemedPageActivity;
import app.feed.article.FeedUtilsKt;
import app.user.util.UserPropertiesKt;
import app.design.bottomdialog.BottomShareDialog;
import app.base.main.feed.util.FeedUtils;
import app.feed.listener.DetailIntentFactory;
import app.share.platform3.ShareTracker.Callback;
import share.analytics.ShareAnalytics;
import app.share.dialog.ShareDialogFragment;
import app.share.flow.FileUris;
import app.share.flow.ShareController;
import app.share.flow.ShareStatusReporter;
import app.share.flow.ShareTypes;
import app.share.flow.ShortUrlLoader;
import share.platform.handler.PlatformFactory;
import share.platform.handler.ResultShareHandler;
import share.platform.handler.ShareHandler;
import app.share.tag.ShareTagUrls;
import app.media.util.PermissionHelper;
import app.ui.loading.LoadingTransformer;
import app.media.feed.PlayableUrl;
import app.util2.Clipboard;
import app.util2.LocaleUtils;
import app.util2.MimeUtils;
import app.util2.UrlUtils;
import androidx.annotation.NonNull;
import app.common.ui.ResourceUtils;

import io.reactivex.disposables.Disposable;

import io.reactivex.internal.functions.Functions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Feed share target. */
public class FeedShareTarget extends BaseSharer<Feed> {
  // 1: video, 2: image, 3: article.
  public int mediaType;
  /**
   * Progress value handed to the controller when its download starts; startInstagramShare resets
   * it to 0 for each run.
   */
  public float uploadProgress;
  /**
   * Controller for the current Instagram share; its listener reads it back from this field, so it
   * must be assigned before start().
   */
  public ShareController uploadTask;
  public int shareType;
  /**
   * Platform type of the last selection. It starts as "more", so shareViaIntent falls back to the
   * system chooser until onResult sets it.
   */
  public int platformId2 = R.id.platform_id_more;
  public Feed feed;
  /**
   * Payload built in onShortenEnd and completed in onShareEnd during an Instagram share.
   */
  public ShareHandler.SharePayload shareResult;
  /**
   * Pending short-URL request; the loading dialog's cancel listener disposes it and sets it back
   * to null.
   */
  public Disposable subscription;

  public FeedShareTarget(@NonNull ThemedPageActivity host, @NonNull Feed feed) {
    super(host, feed);
    new ArrayList<>();
    this.feed = feed;
    report.withToken(UserPropertiesKt.getUserId(feed.mUser));
    report.withText(feed.mPhoto.mId);
    report.withUrl(feed.mPassBack.mExpTag);
    if (FeedUtils.isImage(feed)) {
      report.withCount(3);
    } else {
      report.withCount(2);
    }
    // Must run last, because mediaType and shareType decide the URL base, the dialog items and the
    // routing in onResult.
    initShareType();
  }

  @Override
  @SuppressLint("CheckResult")
  public void onResult(int type, int platformId, Callback cb) {
    final ShareHandler handler = PlatformFactory.create(type, host);
    // Returns before anything is reported when the platform has no handler or there is no feed to
    // share.
    if (handler == null || payload == null) {
      return;
    }
    setPlatformId(platformId);
    // Stored before routing, because the SMS branch below and shareViaIntent later both compare
    // against it.
    platformId2 = type;
    report.withCode(platformId);
    report.setPlatformId(handler.getType());
    report.withReason(ShareTypes.getShareTypeLabel(shareType));
    reportSuccess(handler, "");

    // The link is built before routing, so every branch shares the same URL, including its
    // timestamp.
    String link = buildShareUrl(UserPropertiesKt.getUserId(payload.mUser), payload.mPhoto.mId,
        payload.mPassBack.recommendSource, handler.getUrl(), ShareTypes.getShareSource(shareType));
    AnalyticsEvents.logVideoShare(payload, 0);
    // Link, copy-link and SMS shares always go through the short-URL flow, whatever the media
    // type.
    if (shareType == ShareItem.COPY_LINK.mValueId
        || shareType == ShareItem.LINK.mValueId
        || platformId2 == R.id.platform_id_sms) {
      shareWithTask(handler, link, cb);
    } else if (handler instanceof ResultShareHandler) {
      ((ResultShareHandler) handler).onResult(shareType, link, payload);
    } else {
      // Images and articles have no file flow here and are shared by link. Only video reaches the
      // im upload or Instagram branches.
      if (mediaType == 2
          || mediaType == 3
          || shareType == ShareItem.IMAGE.mValueId
          || shareType == ShareItem.ARTICLE.mValueId) {
        shareWithTask(handler, link, cb);
      } else if (platformId2 == R.id.platform_id_kwai_im) {
        uploadAndShare(handler, payload, cb);
      } else if (platformId2 == R.id.platform_id_instagram) {
        // Starts Instagram only when permission is granted; otherwise the share is reported as an
        // error with "no permission".
        PermissionHelper.requestShareWithFallback(
            host, () -> startInstagramShare(handler, link), () -> reportError(handler, null, "no permission"));
      } else {
        shareWithTask(handler, link, cb);
      }
    }
  }

  /**
   * Hands the feed itself to the handler as extra. Each callback copies the "share_to_user" entry
   * into the report title where present, reports the outcome and then forwards it to cb if one was
   * given.
   */
  public final void uploadAndShare(ShareHandler handler, Feed feed, final Callback cb) {
    ShareHandler.SharePayload content = new ShareHandler.SharePayload();
    content.extra = feed;
    handler.shareFeed(content, new ShareHandler.ShareCallback() {
      @Override
      public void onError(Throwable error, Map<String, Object> hostExtra) {
        report.withTitle((String) hostExtra.get("share_to_user"));
        reportError(handler, "", error.getMessage());
        if (cb != null) {
          cb.onFailure(error, hostExtra);
        }
      }

      @Override
      public void onCancel(ShareHandler sharedHandler, Map<String, Object> hostExtra) {
        reportCancel(handler, "");
        if (cb != null) {
          // A cancel is forwarded to the caller's onProgress rather than a failure callback.
          cb.onProgress(handler.getType(), hostExtra);
        }
      }

      @Override
      public void onSuccess(ShareHandler sharedHandler, Map<String, Object> result) {
        report.withTitle((String) result.get("share_to_user"));
        reportComplete(handler, "");
        if (cb != null) {
          cb.onSuccess(handler.getType(), result);
        }
      }
    });
  }

  public final void startInstagramShare(final ShareHandler handler, String link) {
    uploadProgress = 0;
    uploadTask = new ShareController(host, payload, link, shareType);
    // needsPreUpload returns false in this class, so false is passed here unless a subclass
    // overrides it.
    uploadTask.setCancelable(needsPreUpload());
    uploadTask.setListener(new ShareStatusReporter(report, shareType) {
      @Override
      public void onCancel() {
        super.onCancel();
        ToastUtil.error(R.string.share_err);
      }

      @Override
      public void onDownloadStart() {
        super.onDownloadStart();
        // Pushes the stored progress value, which is 0 for a fresh run, to the controller's
        // download display.
        uploadTask.updateDownloadProgress(uploadProgress);
      }

      @Override
      public void onShortenEnd(boolean success, Throwable error, String shortUrl) {
        super.onShortenEnd(success, error, shortUrl);
        // shareResult is created only here, so onShareEnd depends on the controller finishing
        // shortening before it reports the share end.
        shareResult = new ShareHandler.SharePayload();
        shareResult.subject = shortUrl;
        shareResult.text = buildShareTitle(shortUrl, payload, handler.getUrl(),
            ShareTypes.getShareSource(shareType));
      }

      @Override
      public void onDownloadEnd(boolean success, Throwable error, PlayableUrl succeeded) {
        super.onDownloadEnd(success, error, succeeded);
        if (!success) {
          ToastUtil.error(R.string.network_unavailable);
        }
      }

      @Override
      public void onShareEnd(boolean success, String filePath) {
        super.onShareEnd(success, filePath);
        if (success) {
          reportComplete(null, null);
          // The controller's output file becomes the attachment, and the text is also copied to
          // the clipboard before the intent goes out.
          shareResult.file = new File(filePath);
          shareResult.attachTitle = true;
          copyToClipboard(shareResult.text);
          shareViaIntent(shareResult, null);
        } else {
          ToastUtil.error(R.string.share_err);
        }
      }
    });
    uploadTask.start();
  }

  /**
   * Marks the report label "false" and sends the content as plain text.
   */
  public final void shareDirectly(ShareHandler.SharePayload content, ShareHandler.ShareCallback cb) {
    report.withLabel("false");
    sendText(content, cb);
  }

  public void shareViaIntent(ShareHandler.SharePayload content, ShareHandler.ShareCallback cb) {
    // For any platform other than "more", an installed handler shares the content directly. A
    // missing app, or "more", falls through to a generic ACTION_SEND chooser.
    if (platformId2 != R.id.platform_id_more) {
      ShareHandler handler = PlatformFactory.create(platformId2, host);
      if (handler.isInstalled()) {
        handler.shareVideo(content, cb);
        return;
      }
    }

    String path = content.file.getAbsolutePath();
    // The MIME type is derived from the file path, and the file is exposed through a share URI
    // rather than a raw path.
    String mimeType = MimeUtils.getMimeType(path);
    Intent it = new Intent(Intent.ACTION_SEND);
    it.setType(mimeType);
    it.putExtra(Intent.EXTRA_TEXT, content.text);
    it.putExtra(Intent.EXTRA_STREAM, FileUris.toShareUri(AppContext.getContext(), path));
    startChooser(it, cb);
  }

  public final void showShareDialog(ShareItem[] options, ShareItem[] items,
                               BottomShareDialog.OnShareItemClickListener listener,
                               BottomShareDialog.OnShareItemClickListener listener2,
                               DialogInterface.OnCancelListener cancelListener) {
    BottomShareDialog.Builder dialog = new BottomShareDialog.Builder();
    // Options fill the first row and items the second. Note that listener serves the second row
    // and listener2 the first.
    int size2 = options.length;
    for (int i = 0; i < size2; ++i) {
      BottomShareDialog.ShareItem item = new BottomShareDialog.ShareItem(
          options[i].mPlatformId, options[i].mValueId);
      item.setIcon(ResourceUtils.getDrawable(options[i].mIconId));
      dialog.addFirstItem(item);
    }
    int size = items.length;
    for (int i = 0; i < size; ++i) {
      BottomShareDialog.ShareItem item = new BottomShareDialog.ShareItem(
          items[i].mPlatformId, items[i].mValueId);
      item.setIcon(ResourceUtils.getDrawable(items[i].mIconId));
      dialog.addSecondItem(item);
    }
    dialog.setSecondListener(listener);
    dialog.setFirstListener(listener2);
    dialog.setTitleRes(R.string.share_to);
    dialog.setCancelListener(cancelListener);
    dialog.build().show(host.getSupportFragmentManager(), "share_type");
    ShareAnalytics.logChannelTabShown();
  }

  public final void shareViaSdk(ShareHandler handler, ShareHandler.SharePayload content,
                           ShareHandler.ShareCallback cb) {
    if (!handler.isInstalled()) {
      ToastUtil.error(R.string.share_not_install);
      reportError(handler, null, "app not install");
      return;
    }
    handler.dispatchShare(3, content, cb);
    reportComplete(null, null);
  }

  @Override
  public ShareDialogFragment createChooserDialog() {
   return null;
  }

  @Override
  public void showChooser(Callback cb) {
    // The same listener is passed for both rows, so a click in either row goes to
    // onPlatformSelected.
    BottomShareDialog.OnShareItemClickListener listener = item -> {
      ShareAnalytics.logChannelSelect(item.getId());
      onPlatformSelected(item.getId(), cb);
    };
    showShareDialog(buildDefaultShareItems(), buildFeedShareItems(payload), listener, listener, null);
  }

  public final void initShareType() {
    // Checks run in order, so a feed that matches both isImage and isPhoto is treated as an image.
    // Any unmatched feed is shared as a plain link with mediaType 1.
    if (FeedUtils.isImage(feed)) {
      mediaType = 2;
      shareType = ShareItem.IMAGE.mValueId;
    } else if (FeedUtils.isPhoto(feed)) {
      mediaType = 1;
      shareType = ShareItem.VIDEO.mValueId;
    } else if (FeedUtils.isArticle(feed)) {
      mediaType = 3;
      shareType = ShareItem.ARTICLE.mValueId;
    } else {
      mediaType = 1;
      shareType = ShareItem.LINK.mValueId;
    }
  }

  /**
   * Receives the shortened URL from shareWithTask. LINK sends the text directly, COPY_LINK copies
   * only the bare URL, and any other type goes through the platform SDK.
   */
  public final void shareLink(ShareHandler handler, String link, Callback cb) {
    ShareHandler.SharePayload content = new ShareHandler.SharePayload();
    content.subject = link;
    // The "share_copylink" extra is used only if the link is empty, in which case buildShareTitle
    // rebuilds a full URL.
    content.text = buildShareTitle(link, payload, "share_copylink", ShareTypes.getShareSource(shareType));
    if (shareType == ShareItem.LINK.mValueId) {
      shareDirectly(content, null);
    } else if (shareType == ShareItem.COPY_LINK.mValueId) {
      copyToClipboard(content.subject);
    } else {
      shareViaSdk(handler, content, null);
    }
  }

  public final void copyToClipboard(String link) {
    Clipboard.copyText(link);
    ToastUtil.normal(R.string.copyed_to_clipboard);
  }

  public final ShareItem[] buildFeedShareItems(Feed feed) {
    boolean owner = FeedUtils.isOwnFeed(feed);
    List<ShareItem> items = new ArrayList<>();
    // Download is offered only for videos that report as downloaded. For example, a video the
    // viewer does not own, that is not downloaded, not favorited and full span, gives
    // FAVORITE_PHOTO, LINK, REPORT_PHOTO.
    if (mediaType == 1 && FeedUtilsKt.isDownloaded(feed)) {
      items.add(ShareItem.DOWNLOAD);
    }
    if (FeedUtilsKt.isFavorite(feed)) {
      items.add(ShareItem.UNFAVORITE_PHOTO);
    } else {
      items.add(ShareItem.FAVORITE_PHOTO);
    }
    items.add(ShareItem.LINK);
    if (owner) {
      items.add(ShareItem.DELETE);
      items.add(ShareItem.PRIVACY);
    }

    // Dislike is added only for a non-full-span feed when the detail factory's request code for
    // the host equals 8.
    if (!FeedUtilsKt.isFullSpan(feed)
        && ModuleManager.getModule(DetailIntentFactory.class).getRequestCode(host) == 8) {
      items.add(ShareItem.DISLIKE_PHOTO);
    }
    if (!owner) {
      items.add(ShareItem.REPORT_PHOTO);
    }

    ShareItem[] array = new ShareItem[items.size()];
    items.toArray(array);
    return array;
  }

  public final ShareItem[] buildDefaultShareItems() {
    List<ShareItem> items = new ArrayList<>();
    // Instagram heads the row only for mediaType 1. The other six entries always follow in fixed
    // order, with MORE last.
    if (mediaType == 1) {
      items.add(ShareItem.INSTAGRAM);
    }

    items.add(ShareItem.FACEBOOK);
    items.add(ShareItem.WHATSAPP);
    items.add(ShareItem.SNAPCHAT);
    items.add(ShareItem.TWITTER);
    items.add(ShareItem.SMS);
    items.add(ShareItem.MORE);

    ShareItem[] array = new ShareItem[items.size()];
    items.toArray(array);
    return array;
  }

  public final String buildShareTitle(String text, Feed feed, String extra, String source) {
    // An empty text is replaced by a full share URL that also carries the feed's forward params.
    // The result is formatted into share_content_title together with the author's name.
    if (TextUtils.isEmpty(text)) {
      String url = buildShareUrl(UserPropertiesKt.getUserId(feed.mUser), feed.mPhoto.mId,
          feed.mPassBack.recommendSource, extra, source);
      text = UrlUtils.appendParams(url, feed.mPassBack.mForwardParams);
    }
    return ResourceUtils.getString(R.string.share_content_title, UserPropertiesKt.getName(feed.mUser), text);
  }

  public final String buildShareUrl(String uid, String photoId, String llsid, String extra, String source) {
    // The base URL depends on mediaType. The photo id is added both as a path segment and as a
    // query parameter, so photo "123" gives ".../123?userId=…&photoId=123&…".
    Uri.Builder builder = Uri.parse(ShareTagUrls.getArticleOrPhotoUrl(mediaType)).buildUpon()
        .appendPath(photoId)
        .appendQueryParameter("userId", uid)
        .appendQueryParameter("photoId", photoId)
        .appendQueryParameter("llsid", llsid)
        .appendQueryParameter("timestamp", String.valueOf(System.currentTimeMillis()))
        .appendQueryParameter("language", LocaleUtils.getLanguage());
    ShareTagUrls.appendShareParams(builder, extra, source);
    return builder.toString();
  }

  @SuppressLint("CheckResult")
  public final void shareWithTask(ShareHandler handler, String link, final Callback cb) {
    // Link and copy-link shares need no external app, so only other types are rejected when the
    // target app is missing.
    if (shareType != ShareItem.LINK.mValueId
        && shareType != ShareItem.COPY_LINK.mValueId
        && !handler.isInstalled()) {
      ToastUtil.error(R.string.share_not_install);
      reportError(handler, null, "app not install");
      return;
    }
    ShareStatusReporter shareStatusReporter = new ShareStatusReporter(report, shareType) {
      @Override
      public void onShortenEnd(boolean success, Throwable error, String shortUrl) {
        super.onShortenEnd(success, error, shortUrl);
        // When shortening ends, the short URL goes to shareLink, which performs the actual share.
        shareLink(handler, shortUrl, cb);
      }
    };
    LoadingTransformer.Builder builder = new LoadingTransformer.Builder();
    builder.setMessageRes(R.string.sharing);
    builder.setCancelOnTouchOutside(false);
    builder.setCancelListener(dialogInterface -> {
      if (subscription != null) {
        subscription.dispose();
        subscription = null;
      }
      reportCancel(null, link);
    });
    // Each emitted short URL is reported as complete. The transformer shows the sharing dialog for
    // the request's lifetime, and errors are only printed.
    subscription = ShortUrlLoader.shortenUrl(link, shareStatusReporter)
        .doOnNext(url -> reportComplete(null, url))
        .compose(new LoadingTransformer<>(builder))
        .subscribe(Functions.emptyConsumer(), Throwable::printStackTrace);
  }

  public boolean needsPreUpload() {
    return false;
  }

  @Override
  public int getDefaultPlatformId() {
    return 2;
  }
}
