/*
 * Defers the panel share result until PermissionHelper.requestShare runs the superclass handling.
 * Copy-link results go to the handler with code 3 and a url tagged "copy_link", and share text is
 * wrapped in the page-title string resource.
 */
package app.share.action;

import com.dalrario.kwik.share.R;

import androidx.annotation.NonNull;

import app.common.ui.ResourceUtils;
import app.media.util.PermissionHelper;
import app.page.ThemedPageActivity;
import share.platform.handler.ResultShareHandler;
import app.share.platform3.ShareTracker;

public abstract class AbstractPageShareTask<T> extends SharePanelAction<T> {
    public AbstractPageShareTask(@NonNull ThemedPageActivity activity, @NonNull T obj) {
        super(activity, obj);
    }

    @Override
    public void onResult(int platformId, int valueId, ShareTracker.Callback callback) {
        // The superclass call is wrapped in a runnable, so nothing happens unless the helper
        // invokes it.
        PermissionHelper.requestShare(host, () -> AbstractPageShareTask.super.onResult(platformId, valueId, callback));
    }

    @Override
    public void copyLink(ResultShareHandler resultShareHandler) {
        resultShareHandler.onResult(3, buildShareUrl(resultShareHandler, "copy_link"), null);
    }

    @Override
    public String formatShareText(String str) {
        return ResourceUtils.getString3(R.string.share_tag_page_title, new Object[]{str});
    }

    @Override
    public String getShareTemplate() {
        return "";
    }
}
