/*
 * Sends link and profile text as an SMS; shareProfile delegates to shareLink, which calls sendSms.
 * isInstalled returns true, so this target reports itself as installed on every device. sendSms
 * builds an ACTION_SEND intent with a smsto: data URI and the text in sms_body, adjusts it for the
 * device's default SMS app when one is reported, and starts it on the host activity.
 */
package app.share.platform2;

import android.content.Intent;
import android.net.Uri;
import android.provider.Telephony;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.NonNull;

import app.page.ThemedPageActivity;
import app.tab.AppContext;
import com.dalrario.kwik.share.R;
import share.callback.ShareTarget;
import share.platform.handler.ShareHandler;

public class SmsShareTarget extends ShareHandler {
    public SmsShareTarget(@NonNull ThemedPageActivity host) {
        super(host);
    }

    @Override
    public void configure(ShareTarget.ShareItemBuilder builder) {
        builder.setUrl("sms");
        builder.setType(R.id.platform_id_sms);
        builder.setTitle("SMS");
        builder.setShowDialog(false);
        builder.setEnabled(true);
        builder.setPath("com.snapchat.android");
        builder.setSilent(false);
        builder.setSubtitle("sms");
    }

    @Override
    public void shareImage(@NonNull SharePayload content, @NonNull @SuppressWarnings("NullableProblems") ShareCallback callback) {

    }

    @Override
    public boolean isInstalled() {
        return true;
    }

    @Override
    public void shareLink(@NonNull SharePayload content, @NonNull ShareCallback callback) {
        sendSms(content, callback);
    }

    @Override
    public void shareProfile(@NonNull SharePayload content, @NonNull ShareCallback callback) {
        shareLink(content, callback);
    }

    @Override
    public void shareVideo(@NonNull SharePayload content, @NonNull ShareCallback callback) {

    }

    public final void sendSms(@NonNull SharePayload content, @NonNull ShareCallback callback) {
        try {
            // getDefaultSmsPackage can return null when no default SMS app is set, and
            // TextUtils.isEmpty treats that the same as an empty name.
            String packageName = Telephony.Sms.getDefaultSmsPackage(AppContext.getContext());

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setData(Uri.parse("smsto:"));
            intent.putExtra("sms_body", content.text);
            // Prefer the default SMS app; fall back to the generic SMS mime type
            if (!TextUtils.isEmpty(packageName)) {
                // With a known package the text travels twice, in sms_body and in EXTRA_TEXT. On
                // Intent, setType also clears the smsto: data set above.
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, content.text);
                intent.setPackage(packageName);
            } else {
                intent.setType("vnd.android-dir/mms-sms");
            }
            // The intent is started directly, not through startActivityForShare, so the callback
            // only hears about exceptions, such as no activity resolving the intent.
            host.startActivity(intent);
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(e, new ArrayMap<>());
            }
        }
    }
}
