/*
 * Shares videos to Instagram through the base handler's text-and-file helper. Link, profile and
 * image shares do nothing. Install detection asks the PackageManager whether any activity in that
 * package accepts a video SEND intent, so an app that is present but takes no video shares counts
 * as not installed.
 */
package app.share.platform2;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.dalrario.kwik.share.R;

import app.page.ThemedPageActivity;
import share.callback.ShareTarget;
import share.platform.handler.ShareHandler;
import app.util2.ObjectUtils;

public class InstagramTarget extends ShareHandler {
    public InstagramTarget(@androidx.annotation.NonNull ThemedPageActivity host) {
        super(host);
    }

    @Override
    public void shareLink(SharePayload shareContent, ShareCallback callback) {
    }

    @Override
    public void shareProfile(SharePayload shareContent, ShareCallback callback) {
    }

    @Override
    public void shareImage(SharePayload shareContent, ShareCallback callback) {
    }

    @Override
    public void shareVideo(SharePayload shareContent, ShareCallback callback) {
        shareTextAndFile(shareContent, callback);
    }

    @Override
    public boolean isInstalled() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(getTitle());
        intent.setType("video/*");
        // Example: a query that returns one matching activity makes isEmpty3 false, so the method
        // returns true.
        return !ObjectUtils.isEmpty3(host.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY));
    }

    @Override
    public void configure(ShareTarget.ShareItemBuilder share2Builder) {
        share2Builder.setUrl("INSTAGRAM");
        share2Builder.setType(R.id.platform_id_instagram);
        share2Builder.setTitle("Instagram");
        // setShowDialog(false) and setEnabled(true) are set here, unlike the Facebook target.
        share2Builder.setShowDialog(false);
        share2Builder.setEnabled(true);
        share2Builder.setPath("com.instagram.android");
        share2Builder.setSilent(false);
        share2Builder.setSubtitle("INSTAGRAM");
    }
}
