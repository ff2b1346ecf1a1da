/*
 * Shares to one app's package. Links and profiles go as text through shareTextOnly, and videos go
 * as text plus file through shareTextAndFile. isInstalled asks the package manager whether the
 * package from getTitle has an activity accepting ACTION_SEND of any video type. A package that is
 * present but cannot receive video therefore counts as not installed.
 */
package app.share.platform2;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import androidx.annotation.NonNull;

import com.dalrario.kwik.share.R;

import java.util.List;

import app.page.ThemedPageActivity;
import app.util2.ObjectUtils;
import share.callback.ShareTarget;
import share.platform.handler.ShareHandler;

public class SnapchatTarget extends ShareHandler {

    public SnapchatTarget(@NonNull ThemedPageActivity host) {
        super(host);
    }

    @Override
    public void configure(ShareTarget.ShareItemBuilder builder) {
        builder.setUrl("snapchat");
        builder.setType(R.id.platform_id_snapchat);
        builder.setTitle("Snapchat");
        builder.setShowDialog(false);
        builder.setEnabled(true);
        builder.setPath("com.snapchat.android");
        builder.setSilent(false);
        builder.setSubtitle("snapchat");
    }

    @Override
    public boolean isInstalled() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(getTitle());
        intent.setType("video/*");
        List<ResolveInfo> infos = host.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // One resolved activity is enough for true; an empty list gives false.
        return !ObjectUtils.isEmpty3(infos);
    }

    @Override
    public void shareImage(@NonNull SharePayload content, @NonNull @SuppressWarnings("NullableProblems") ShareCallback callback) {

    }

    @Override
    public void shareLink(@NonNull SharePayload content, @NonNull @SuppressWarnings("NullableProblems") ShareCallback callback) {
        shareTextOnly(content, callback);
    }

    @Override
    public void shareProfile(@NonNull SharePayload content, @NonNull @SuppressWarnings("NullableProblems") ShareCallback callback) {
        // Profiles reuse the link route, so both send text only.
        shareLink(content, callback);
    }

    @Override
    public void shareVideo(@NonNull SharePayload content, @NonNull @SuppressWarnings("NullableProblems") ShareCallback callback) {
        shareTextAndFile(content, callback);
    }
}
