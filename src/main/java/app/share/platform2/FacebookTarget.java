/*
 * Shares content to Facebook through the SDK ShareDialog, sends file-based shares to the base
 * handler's helpers, and reports results to a ShareCallback. Link and profile shares build
 * ShareLinkContent and fall back to a text-only share if the dialog reports an error. shareContent
 * routes the host activity's next result into a CallbackManager. That manager holds the dialog's
 * registered callback, and both are tied to the same request code.
 */
package app.share.platform2;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.dalrario.kwik.share.R;

import app.page.ThemedPageActivity;
import app.activity.callback.ResultCallback;
import share.callback.ShareTarget;
import share.platform.handler.ShareHandler;
import app.util2.MimeUtils;
import app.util2.PackageUtil;

import java.util.Map;

public class FacebookTarget extends ShareHandler {
    /**
     * Created lazily on the first shareContent call, then reused for every later dialog from this
     * handler.
     */
    public CallbackManager callbackManager;

    public FacebookTarget(@androidx.annotation.NonNull ThemedPageActivity host) {
        super(host);
    }

    @Override
    public void shareImage(SharePayload shareContent, ShareCallback callback) {
        shareFileAndTextToPlatform(shareContent, callback);
    }

    @Override
    public void shareVideo(SharePayload shareContent, ShareCallback callback) {
        shareTextAndFile(shareContent, callback);
    }

    @Override
    public void shareLink(final SharePayload shareContent, final ShareCallback callback) {
        ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
        // Payload fields are mapped: text is the title, cc the quote, subject the content URL, and
        // displayName an optional image URL.
        builder.setContentTitle(shareContent.text);
        builder.setQuote(shareContent.cc);
        builder.setContentUrl(Uri.parse(shareContent.subject));
        if (!TextUtils.isEmpty(shareContent.displayName)) {
            builder.setImageUrl(Uri.parse(shareContent.displayName));
        }
        shareContent(builder.build(), new DelegatingListener(callback) {
            @Override
            public void onError(Throwable error, Map<String, Object> result) {
                shareTextOnly(shareContent, callback);
            }
        });
    }

    @Override
    public void shareProfile(final SharePayload shareContent, final ShareCallback callback) {
        ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
        builder.setContentTitle(shareContent.text);
        // For profiles, text fills both the title and the quote.
        builder.setQuote(shareContent.text);
        builder.setContentUrl(Uri.parse(shareContent.subject));
        if (!TextUtils.isEmpty(shareContent.displayName)) {
            builder.setImageUrl(Uri.parse(shareContent.displayName));
        }
        shareContent(builder.build(), new DelegatingListener(callback) {
            @Override
            public void onError(Throwable error, Map<String, Object> result) {
                shareTextOnly(shareContent, callback);
            }
        });
    }

    /**
     * Each call makes a new dialog, registers a new FacebookCallback on the shared manager and
     * adds a one-shot result listener to the host. The listener must be added before show() so the
     * returned result reaches the manager.
     */
    public final void shareContent(ShareContent content, final ShareCallback callback) {
        final ThemedPageActivity activity = host;
        ShareDialog dialog = new ShareDialog(activity);
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }
        activity.addResultListener(new ResultCallback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // Every result is forwarded with the fixed code used at registration, whatever
                // requestCode the host received. The listener then removes itself so later results
                // are not forwarded again.
                callbackManager.onActivityResult(2449, resultCode, data);
                activity.removeResultListener(this);
            }
        });
        dialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                // A success report carries one key, postId, with the id taken from the SDK result.
                if (callback != null) {
                    Map<String, Object> resultObject = new ArrayMap<>();
                    resultObject.put("postId", result.getPostId());
                    callback.onSuccess(FacebookTarget.this, resultObject);
                }
            }

            @Override
            public void onCancel() {
                if (callback != null) callback.onCancel(FacebookTarget.this, new ArrayMap<String, Object>());
            }

            @Override
            public void onError(FacebookException error) {
                if (callback != null) callback.onError(error, new ArrayMap<String, Object>());
            }
        }, 2449);
        // AUTOMATIC mode lets the SDK choose how to show the dialog.
        dialog.show(content, ShareDialog.Mode.AUTOMATIC);
    }

    @Override
    public void configure(ShareTarget.ShareItemBuilder share2Builder) {
        share2Builder.setPath("com.facebook.katana");
        share2Builder.setUrl("FACEBOOK");
        share2Builder.setType(R.id.platform_id_facebook);
        share2Builder.setTitle("Facebook");
        // Retry is allowed only when the package named by getTitle() is installed.
        share2Builder.setRetry(PackageUtil.isPackageInstalled(getTitle()));
        share2Builder.setSilent(false);
        share2Builder.setSubtitle("FACEBOOK");
    }

    @Override
    public void shareFileOnly(SharePayload shareContent, ShareCallback callback) {
        String mimeType = MimeUtils.getMimeType(shareContent.file.getAbsolutePath());
        if (mimeType.startsWith("video/")) {
            shareVideo(shareContent, callback);
        } else if (mimeType.startsWith("image/")) {
            shareImage(shareContent, callback);
        }
    }

    /**
     * Passes cancel and success to the wrapped callback and ignores a null one. Subclasses must
     * supply onError, which lets link and profile shares swap errors for a fallback share.
     */
    public abstract class DelegatingListener implements ShareCallback {
        public ShareCallback listener;

        public DelegatingListener(ShareCallback callback) {
            listener = callback;
        }

        @Override
        public void onCancel(final ShareHandler sh, final Map<String, Object> result) {
            if (listener != null) listener.onCancel(sh, result);
        }

        @Override
        public void onSuccess(ShareHandler sh, Map<String, Object> result) {
            if (listener != null) listener.onSuccess(sh, result);
        }
    }
}
