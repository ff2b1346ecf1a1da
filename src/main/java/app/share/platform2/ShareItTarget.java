/*
 * Sends a video file straight to an external file-transfer app chosen from two candidate package
 * names. getTitle picks the package and isInstalled checks that same package. shareVideo calls
 * sendExternal, which builds a share intent carrying the file as a URI. It pins the intent to the
 * app's ExternalShareActivity when the package manager lists one, then starts it through
 * startActivityForShare.
 */
package app.share.platform2;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dalrario.kwik.share.R;

import app.page.ThemedPageActivity;
import app.share.flow.FileUris;
import app.tab.AppContext;
import app.util2.MimeUtils;
import app.util2.PackageUtil;
import share.callback.ShareTarget;
import share.platform.handler.ShareHandler;

import java.util.HashMap;
import java.util.List;

public class ShareItTarget extends ShareHandler {
    public ShareItTarget(@NonNull ThemedPageActivity host) {
        super(host);
    }

    @Override
    public void configure(ShareTarget.ShareItemBuilder builder) {
        builder.setType(R.id.platform_id_shareit);
        builder.setUrl("share_it");
        builder.setTitle("Shareit");
        builder.setEnabled(true);
        builder.setAutoDismiss(false);
        builder.setSubtitle("share_it");
    }

    @Override
    public String getTitle() {
        // Checks the first candidate, then the second. When neither is installed it still returns
        // the first, so isInstalled reports false instead of getting a null package.
        if (PackageUtil.isPackageInstalled("com.lenovo.anyshare.gps")) {
            return "com.lenovo.anyshare.gps";
        } else if (PackageUtil.isPackageInstalled("com.lenovo.anyshare")) {
            return "com.lenovo.anyshare";
        } else {
            return "com.lenovo.anyshare.gps";
        }
    }

    @Override
    public boolean isInstalled() {
        return PackageUtil.isPackageInstalled(getTitle());
    }

    @Override
    public void shareImage(@NonNull SharePayload content, @NonNull @SuppressWarnings("NullableProblems") ShareCallback callback) {

    }

    @Override
    public void shareLink(@NonNull SharePayload content, @NonNull @SuppressWarnings("NullableProblems") ShareCallback callback) {

    }

    @Override
    public void shareProfile(@NonNull SharePayload content, @NonNull @SuppressWarnings("NullableProblems") ShareCallback callback) {

    }

    @Override
    public void shareVideo(@NonNull SharePayload content, @NonNull @SuppressWarnings("NullableProblems") ShareCallback callback) {
        sendExternal(content, callback);
    }

    public final void sendExternal(@NonNull SharePayload content, ShareCallback callback) {
        try {
            Intent intent = createShareIntent();
            // The MIME type is derived from the file's absolute path, so queryIntentActivities
            // below matches only activities that accept that type.
            intent.setType(MimeUtils.getMimeType(content.file.getAbsolutePath()));
            Uri fileUri = FileUris.toShareUri(AppContext.getContext(), content.file.getAbsolutePath());
            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
            List<ResolveInfo> resolveInfos = host.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            // Target the app's external share activity directly when it is present
            if (resolveInfos.size() > 0) {
                for (ResolveInfo resolveInfo : resolveInfos) {
                    String name = resolveInfo.activityInfo.name;
                    // Matching is by substring on the activity class name, and the first match
                    // wins. The intent is then pinned to that class inside the package from
                    // getTitle; with no match it keeps its unpinned resolution.
                    if (!TextUtils.isEmpty(name) && name.contains("ExternalShareActivity")) {
                        intent.setClassName(getTitle(), name);
                        break;
                    }
                }
            }
            addReadFlag(intent);
            startActivityForShare(intent, callback);
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(e, new HashMap<String, Object>());
            }
        }
    }
}
