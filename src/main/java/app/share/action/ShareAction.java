/*
 * Runs a share through a platform handler for any payload type. handleShare stores the chosen
 * value id and creates a handler for the platform. A result-type handler goes to copyLink;
 * otherwise the share is reported, the app's install state is checked, and doShare runs. doShare
 * shows a cancellable loading dialog and shortens the share URL. Once the short URL arrives, it
 * tells the callback the share succeeded, reports completion and passes a payload to the handler;
 * for an unsupported handler it also copies the text to the clipboard. Subclasses supply the URL,
 * title, template, text format and copy-link behaviour.
 */
package app.share.action;

import android.annotation.SuppressLint;

import com.dalrario.kwik.share.R;
import com.dalrario.kwik.util.ToastUtil;

import io.reactivex.disposables.Disposable;

import io.reactivex.internal.functions.Functions;

import app.fragment.LoadingDialog;
import app.media.util.ShareDialogFactory;
import app.page.ThemedPageActivity;
import app.share.flow.ShortUrlLoader;
import app.share.flow.ShortUrlLoader.ShortenListener;
import share.platform.handler.PlatformFactory;
import share.platform.handler.ResultShareHandler;
import share.platform.handler.ShareHandler;
import share.platform.handler.ShareHandler.SharePayload;
import app.share.platform3.ShareTracker.Callback;
import app.util2.Clipboard;
import app.util2.DialogUtils;

public abstract class ShareAction<T> extends BaseSharer<T> {
    public LoadingDialog loadingDialog;
    /**
     * The subscription of the pending URL shortening; doShare sets it, and cancelling the loading
     * dialog clears it.
     */
    public Disposable disposable;

    public ShareAction(@androidx.annotation.NonNull ThemedPageActivity host, @androidx.annotation.NonNull T payload) {
        super(host, payload);
    }

    public void recordShare(ShareHandler handler, @androidx.annotation.NonNull SharePayload content) {
        // Called from doShare once the short URL is ready, with no extra callback.
        handler.shareLink(content, null);
    }

    public final void startLoading() {
        // Each call replaces loadingDialog with a new dialog, and doShare's doFinally dismisses
        // whichever dialog this field holds at that time.
        loadingDialog = ShareDialogFactory.createSharingDialog();
        // Cancelling the loading dialog aborts the pending share.
        loadingDialog.setCancelListener(dialog -> {
            // Disposing triggers doOnDispose in doShare, which reports the share as cancelled. The
            // field is set to null afterwards, so a second cancel does nothing.
            if (disposable != null) {
                disposable.dispose();
                disposable = null;
            }
        });
        DialogUtils.showDialog(host, loadingDialog);
    }

    @Override
    public void onResult(int platformId, int valueId, Callback callback) {
        handleShare(platformId, valueId, callback);
    }

    @Override
    public void reportSuccess(ShareHandler handler, String shareLink) {
        // Adds the handler type, the link and the chosen value id to the report before the base
        // success report runs.
        report.setPlatformId(handler.getType());
        report.withDetail(shareLink);
        report.withCode(getPlatformId());
        super.reportSuccess(handler, shareLink);
    }

    @SuppressLint("CheckResult")
    public void doShare(@androidx.annotation.NonNull ShareHandler handler, Callback callback) {
        // The dialog is shown before shortening starts, so the user can cancel while it runs.
        startLoading();
        String shareUrl = buildShareUrl(handler, "share_link");
        String logMessage = "doShare: " + shareUrl;
        SharePayload content = new SharePayload();
        content.setExtra(payload);
        content.setCc(getShareTemplate());
        // The subject starts as the full URL, and onShortenEnd replaces it with the short URL.
        content.setSubject(shareUrl);
        content.setDisplayName(getShareTitle());
        // disposable receives the result of subscribe at the end of this chain, so cancelling the
        // dialog can stop it.
        disposable = ShortUrlLoader.shortenUrl(shareUrl, new ShortenListener() {
            @Override
            public void onShortenStart() {
                report.withPage();
            }

            @Override
            public void onShortenEnd(boolean success, Throwable t, String shortUrl) {
                // The success flag and the error are not checked here; the subject and text are
                // always taken from shortUrl.
                report.withSource();
                report.withDetail(shortUrl);
                content.setSubject(shortUrl);
                content.setText(formatShareText(shortUrl));
            }
        }).doOnNext((url) -> {
            if (callback != null) {
                callback.onSuccess(handler.getType(), null);
            }
            reportComplete(handler, url);
            recordShare(handler, content);
            // Handlers that report no support still get the payload; the text is also copied to
            // the clipboard and a toast is shown.
            if (!handler.isSupported()) {
                Clipboard.copyText(content.text);
                ToastUtil.normal(R.string.copyed_to_clipboard);
            }
        }).doOnDispose(() -> {
            reportCancel(handler, shareUrl);
        }).doFinally(() -> {
            // doFinally runs on completion, on error and on dispose, so the dialog closes in each
            // case. Errors are only printed; this chain sends no error report.
            loadingDialog.dismiss();
        }).subscribe(Functions.emptyConsumer(), Throwable::printStackTrace);
    }

    public final void handleShare(int platformId, int valueId, Callback callback) {
        // The value id is stored before any early return, so it is set even when no handler is
        // created.
        setPlatformId(valueId);
        ShareHandler handler = PlatformFactory.create(platformId, host);
        // A null handler or a null payload ends the share with no report and no message.
        if (handler == null || payload == null) {
            return;
        }
        // Result-type handlers skip the install check, the shortening and the success report; the
        // subclass's copyLink handles them.
        if (handler instanceof ResultShareHandler) {
            copyLink((ResultShareHandler) handler);
            return;
        }
        String shareUrl = buildShareUrl(handler, "share_link");
        String logMessage = "doShare: " + shareUrl;
        // reportSuccess runs before the install check, so an app that is not installed produces
        // this report followed by reportError.
        reportSuccess(handler, shareUrl);
        if (!handler.isInstalled()) {
            ToastUtil.error(R.string.share_not_install);
            reportError(handler, shareUrl, "app not install");
            return;
        }
        doShare(handler, callback);
    }

    public abstract void copyLink(ResultShareHandler handler);

    public abstract String getShareTitle();

    public abstract String getShareTemplate();

    public abstract String formatShareText(String shareLink);

    public abstract String buildShareUrl(ShareHandler handler, String shareFrom);
}
