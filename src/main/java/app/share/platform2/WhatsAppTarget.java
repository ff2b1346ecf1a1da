/*
 * Shares to a single messaging app. Images go through shareFileAndTextToPlatform, links and
 * profiles as text only, and videos as text plus file. After the inherited start step,
 * onShareStarted requests storage permission and sends the payload text with all its image URIs in
 * one ACTION_SEND_MULTIPLE intent aimed at the getTitle package; a permission error goes to the
 * callback. addReadFlag is overridden so every intent passed through it also clears the target
 * task.
 */
package app.share.platform2;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.dalrario.kwik.share.R;

import app.page.ThemedPageActivity;
import app.util2.PackageUtil;
import share.callback.ShareTarget;
import share.callback.ShareListener;
import share.platform.handler.ShareHandler;

public class WhatsAppTarget extends ShareHandler {
    public WhatsAppTarget(@NonNull ThemedPageActivity host) {
        super(host);
    }

    @Override
    public void shareImage(@NonNull SharePayload content, @NonNull @SuppressWarnings("NullableProblems") ShareCallback callback) {
        shareFileAndTextToPlatform(content, callback);
    }

    @Override
    public void shareLink(@NonNull SharePayload content, @NonNull @SuppressWarnings("NullableProblems") ShareCallback callback) {
        shareTextOnly(content, callback);
    }

    @Override
    public void shareProfile(@NonNull SharePayload content, @NonNull @SuppressWarnings("NullableProblems") ShareCallback callback) {
        shareTextOnly(content, callback);
    }

    @Override
    public void shareVideo(@NonNull SharePayload content, @NonNull ShareCallback callback) {
        shareTextAndFile(content, callback);
    }

    @Override
    public void addReadFlag(Intent intent) {
        super.addReadFlag(intent);
        // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK, which
        // onShareStarted sets on its intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @Override
    public void configure(ShareTarget.ShareItemBuilder builder) {
        builder.setEnabled(true);
        builder.setUrl("WHATSAPP");
        builder.setPath("com.whatsapp");
        builder.setType(R.id.platform_id_whatsapp);
        builder.setTitle("WhatsApp");
        // Retry is enabled only when the package is installed at the moment configure runs.
        builder.setRetry(PackageUtil.isPackageInstalled("com.whatsapp"));
        builder.setSubtitle("WHATSAPP");
    }

    @Override
    public void onShareStarted(@NonNull final SharePayload content, @NonNull final ShareCallback callback) {
        super.onShareStarted(content, callback);
        // Share text together with all images once storage access is granted
        requestStoragePermission(new ShareListener() {
            @Override
            public void onFinish() {
                Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                intent.setPackage(getTitle());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The wildcard type lets text and images of mixed types travel in the one intent.
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_TEXT, content.text);
                // The image URIs go in as a parcelable list under EXTRA_STREAM, so the receiving
                // app gets every image in a single send.
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, content.imageUris);
                addReadFlag(intent);
                startActivityForShare(intent, callback);
            }

            @Override
            public void onError(Exception exception) {
                callback.onError(exception, new ArrayMap<String, Object>());
            }
        });
    }
}
