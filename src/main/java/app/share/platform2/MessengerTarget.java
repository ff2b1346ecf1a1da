/*
 * Shares to Messenger. Images go through the base file-and-text helper. Links and profiles are
 * sent as text only. Videos are sent with a hand-built SEND intent aimed at the Messenger package,
 * and the base handler starts it and tracks the result.
 */
package app.share.platform2;

import android.content.Intent;

import com.facebook.FacebookSdk;
import com.dalrario.kwik.share.R;

import app.tab.AppContext;
import app.page.ThemedPageActivity;
import app.share.flow.FileUris;
import share.callback.ShareTarget;
import share.platform.handler.ShareHandler;
import app.util2.MimeUtils;
import app.util2.PackageUtil;

public class MessengerTarget extends ShareHandler {
    public MessengerTarget(@androidx.annotation.NonNull ThemedPageActivity host) {
        super(host);
    }

    @Override
    public void shareImage(SharePayload shareContent, ShareCallback callback) {
        shareFileAndTextToPlatform(shareContent, callback);
    }

    @Override
    public void shareVideo(SharePayload shareContent, ShareCallback callback) {
        // Any exception while building or starting the intent is printed and swallowed, so the
        // callback gets no result in that case.
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            // The read-grant flag lets Messenger open the content URI made by FileUris for the
            // local file.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setPackage(getTitle());
            intent.putExtra(Intent.EXTRA_STREAM,
                    FileUris.toShareUri(AppContext.getContext(), shareContent.file.getAbsolutePath()));
            // The intent type is the file's MIME type, so the same path can carry other file
            // types.
            intent.setType(MimeUtils.getMimeType(shareContent.file.getAbsolutePath()));
            String actionId = FacebookSdk.getApplicationId();
            // The Messenger protocol extras are added only when the Facebook SDK has an
            // application id. Without one, the intent goes out as a plain SEND carrying just the
            // stream.
            if (actionId != null) {
                intent.putExtra("com.facebook.orca.extra.PROTOCOL_VERSION", 20150314);
                intent.putExtra("com.facebook.orca.extra.APPLICATION_ID", actionId);
                intent.putExtra("com.facebook.orca.extra.METADATA", shareContent.text);
            }

            startActivityForShare(intent, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void shareLink(SharePayload shareContent, ShareCallback callback) {
        shareTextOnly(shareContent, callback);
    }

    @Override
    public void shareProfile(SharePayload shareContent, ShareCallback callback) {
        shareTextOnly(shareContent, callback);
    }

    @Override
    public boolean isInstalled() {
        try {
            // Any Throwable from the package lookup counts as not installed, so share-menu setup
            // never fails on this check.
            return PackageUtil.isPackageInstalled(getTitle());
        } catch (Throwable th) {
            return false;
        }
    }

    @Override
    public void configure(ShareTarget.ShareItemBuilder share2Builder) {
        share2Builder.setUrl("messenger");
        share2Builder.setEnabled(true);
        share2Builder.setType(R.id.platform_id_messenger);
        share2Builder.setTitle("Messenger");
        share2Builder.setPath("com.facebook.orca");
        share2Builder.setSilent(false);
        // setAutoDismiss(false) is set only for this target among those shown here.
        share2Builder.setAutoDismiss(false);
        share2Builder.setSubtitle("messenger");
    }
}
