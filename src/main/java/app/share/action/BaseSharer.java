/*
 * Runs a share flow for one payload on a page activity. showChooser asks the subclass for a
 * platform dialog. A pick goes through onPlatformSelected to the subclass's onResult, and a
 * missing dialog jumps straight to the "more" platform. startChooser and sendText hand content to
 * the system chooser and turn its activity result into a ShareHandler callback. The report methods
 * pass outcomes to one ShareReport made per instance.
 */
package app.share.action;

import android.app.Activity;
import android.content.Intent;

import com.dalrario.kwik.share.R;

import androidx.annotation.NonNull;

import app.activity.callback.ResultCallback;
import app.common.ui.ResourceUtils;
import app.page.ThemedPageActivity;
import app.share.dialog.ShareDialogFragment;
import app.share.flow.SharePlatforms;
import app.share.platform3.ShareTracker;
import share.analytics.ShareReport;
import share.callback.ShareCallback;
import share.platform.handler.ShareHandler;

import java.util.Collections;

public abstract class BaseSharer<T> implements ShareCallback {
    public ThemedPageActivity host;
    public T payload;
    public ShareReport report;
    public int platformId = 0;

    public BaseSharer(@NonNull ThemedPageActivity host, @NonNull T payload) {
        this.host = host;
        this.payload = payload;
        // This calls the subclass override from the constructor, so getDefaultPlatformId must not
        // depend on subclass fields, because those have not been initialised yet.
        this.platformId = getDefaultPlatformId();
        this.report = new ShareReport();
    }

    public abstract int getDefaultPlatformId();

    public abstract ShareDialogFragment createChooserDialog();

    @Override
    public void onDismiss() {
        // Dismissing reopens the chooser with a null tracker callback, so the next pick reaches
        // onResult with no listener.
        showChooser(null);
    }

    @Override
    public void onPlatformSelected(int platformId, ShareTracker.Callback listener) {
        // The picked id goes first; the second argument to onResult is the stored platform id, not
        // a result code.
        onResult(platformId, getPlatformId(), listener);
    }

    @Override
    public void showChooser(final ShareTracker.Callback listener) {
        final ShareDialogFragment dialog = createChooserDialog();
        // With no dialog, the flow goes straight to the "more" platform id.
        if (dialog == null) {
            onPlatformSelected(R.id.platform_id_more, listener);
            return;
        }

        dialog.setListener((item, position) -> {
            // A null item selects nothing and leaves the flow waiting.
            if (item != null) {
                onPlatformSelected(item.platformId, listener);
            }
        });
        dialog.show(host.getSupportFragmentManager(), "forward");
    }

    public void startChooser(Intent origin, final ShareHandler.ShareCallback listener) {
        // The flags go on the inner intent before it is wrapped, so the receiving app can read any
        // content URI it carries.
        origin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        origin.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            Intent chooserIntent = Intent.createChooser(origin, ResourceUtils.getString3(R.string.share));
            // When a listener is present, the callback removes itself from the host after
            // reporting, so each launch reports once.
            host.startResultActivity(chooserIntent, 2449, new ResultCallback() {
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    if (listener == null) {
                        return;
                    }
                    // RESULT_OK maps to success and RESULT_CANCELED to cancel; any other code
                    // becomes an error. All three pass empty extras.
                    if (resultCode == Activity.RESULT_OK) {
                        listener.onSuccess(null, Collections.emptyMap());
                    } else if (resultCode == Activity.RESULT_CANCELED) {
                        listener.onCancel(null, Collections.emptyMap());
                    } else {
                        listener.onError(new Exception("Unknown Exception"), Collections.emptyMap());
                    }
                    host.removeResultListener(this);
                }
            });
        } catch (Exception e) {
            listener.onError(e, Collections.emptyMap());
        }
    }

    public int getPlatformId() {
        return platformId;
    }

    public void reportCancel(ShareHandler handler, String message) {
        report.reportCancel();
    }

    public void reportError(ShareHandler handler, String message, String reason) {
        report.reportError(reason);
    }

    /**
     * Besides logging, a success passes the handler's platform type to
     * SharePlatforms.promotePlatform.
     */
    public void reportSuccess(ShareHandler handler, String message) {
        report.reportComplete();
        SharePlatforms.promotePlatform(handler.getType());
    }

    /**
     * This is the path that fires the success analytics, through ShareReport.reportSuccess;
     * ShareReport.reportComplete, used above, logs nothing.
     */
    public void reportComplete(ShareHandler handler, String message) {
        report.reportSuccess();
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    public void sendText(ShareHandler.SharePayload shareContent, ShareHandler.ShareCallback listener) {
        // Plain-text ACTION_SEND carrying shareContent.text, launched through startChooser.
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_TEXT, shareContent.text);
        startChooser(i, listener);
    }
}
