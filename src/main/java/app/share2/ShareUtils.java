/*
 * Turns share requests described by a SharePanelModel into ShareLauncher calls and maps its
 * tracker callbacks onto a two-method ShareCallback. shareWithPlatform resolves a platform id from
 * the model's platform string, while shareToMore uses the fixed "more" platform id. Both pack the
 * image URL, description and site URL into a LabelTriple and pass it to share.
 */
package app.share2;

import com.dalrario.kwik.webview.R;

import app.feed.data.LabelTriple;
import app.page.ThemedPageActivity;
import app.share.platform3.PlatformIds;
import app.share.platform3.ShareLauncher;
import app.share.platform3.ShareTracker;
import app.main.core.web.jsbridge.model.param.SharePanelModel;

import java.util.Map;

public final class ShareUtils {

    public interface ShareCallback {
        void onSuccess();
        void onError(int code, String msg);
    }

    public static void shareWithPlatform(final ThemedPageActivity activity, final SharePanelModel panelModel, final ShareCallback callback) {
        int id = PlatformIds.idFromPackage(panelModel.mParam.mPlatform);
        LabelTriple labelTriple = new LabelTriple(id, panelModel.mParam.mImgUrl, panelModel.mParam.mDescription, panelModel.mParam.mSiteUrl);
        share(activity, labelTriple, callback);
    }

    public static void shareToMore(final ThemedPageActivity activity, final SharePanelModel panelModel, final ShareCallback callback) {
        LabelTriple labelTriple = new LabelTriple(R.id.platform_id_more, panelModel.mParam.mImgUrl, panelModel.mParam.mDescription, panelModel.mParam.mSiteUrl);
        share(activity, labelTriple, callback);
    }

    public static void share(final ThemedPageActivity activity, LabelTriple labelTriple, final ShareCallback callback) {
        ShareLauncher.shareLabel(activity, labelTriple, new ShareTracker.Callback() {
            @Override
            public void onSuccess(int pageId, Map<String, Object> params) {
                // The callback is called without a null check, so callers must pass one.
                callback.onSuccess();
            }

            @Override
            public void onProgress(int pageId, Map<String, Object> params) {
                // A progress report is delivered as an error with code 428 and the user-canceled
                // text.
                callback.onError(428, activity.getResources().getString(R.string.user_canceled));
            }

            @Override
            public void onFailure(Throwable th, Map<String, Object> params) {
                // Failures also use code 428, so only the message tells a cancel from a share
                // error.
                callback.onError(428, activity.getResources().getString(R.string.share_err));
            }
        });
    }
}
